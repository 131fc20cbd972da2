/*
 * Reports a new slider position and whether a user caused it.
 */
package com.ixtanex.hz.selfportrait.widget.slider;

/**
 * SlideBar状态变化时触发
 */
public interface OnSliderChangeListener {
    public void onSliderChanged(int position, boolean fromUser);
}
