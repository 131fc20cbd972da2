/*
 * Gesture callbacks from TouchControlView; onSwipe receives -1 for a rightward fling and 1 for a
 * leftward one.
 */
package com.ixtanex.hz.selfportrait.editor;

public interface TouchControlListener {
    void onDown();

    void onSingleTap();

    void onSwipe(int direction);
}
