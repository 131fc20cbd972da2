/*
 * Drives a WheelScroller one step per message: it advances the flinger and passes the change in Y
 * since the last step to the callback. It then re-posts the same message until the flinger
 * finishes, ending as a fling when what is 0 and as a scroll otherwise.
 */
package com.melnetor.selfie.camera.wheel;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

    final WheelScroller scroller;

    WheelScrollHandler(WheelScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        scroller.flinger.computeScrollOffset();
        int curr = scroller.flinger.getCurrY();
        // lastY minus the current Y, so a growing Y gives negative deltas.
        int delta = scroller.lastY - curr;
        scroller.lastY = curr;
        if (delta != 0) {
            scroller.callback.onScrollBy(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(curr - scroller.flinger.getFinalY()) < 1) {
            curr = scroller.flinger.getFinalY();
            scroller.flinger.forceFinished(true);
        }

        if (!scroller.flinger.isFinished()) {
            scroller.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            scroller.finishFling();
        } else {
            scroller.finishScroll();
        }
    }

}
