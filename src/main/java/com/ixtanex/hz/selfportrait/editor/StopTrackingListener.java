/*
 * Callback VerticalSeekBar invokes after applying progress for an ACTION_UP touch.
 */
package com.ixtanex.hz.selfportrait.editor;

public interface StopTrackingListener {
    void onStopTracking();
}
