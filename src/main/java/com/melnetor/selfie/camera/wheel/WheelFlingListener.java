/*
 * Turns a fling gesture into a vertical fling on the shared WheelScroller's flinger, starting from
 * a reset lastY of 0 and then calling startHandler(0) to step it.
 */
package com.melnetor.selfie.camera.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    final WheelScroller scroller;

    WheelFlingListener(WheelScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scroller.lastY = 0;
        // The velocity is negated, so the flinger's Y moves opposite to the finger.
        int vertical = (int) -velocityY;
        scroller.flinger.fling(0, scroller.lastY, 0, vertical,
                0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        scroller.startHandler(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Claims every scroll event without acting on it.
        return true;
    }
}
