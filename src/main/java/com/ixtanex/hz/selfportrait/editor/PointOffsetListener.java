package com.ixtanex.hz.selfportrait.editor;

/**
 * Callback receiving a change in offset as float x and y amounts.
 */
public interface PointOffsetListener {
    void onOffsetChanged(float dx, float dy);
}
