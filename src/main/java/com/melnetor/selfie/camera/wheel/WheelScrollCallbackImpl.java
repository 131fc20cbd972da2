/*
 * Applies the steps a WheelScroller reports to a WheelView: it flags the view as scrolling on
 * start, shifts it by each delta, and on finish ends the scroll, zeros the offset and redraws.
 */
package com.melnetor.selfie.camera.wheel;

class WheelScrollCallbackImpl implements WheelScrollCallback {

    final WheelView wheelView;

    WheelScrollCallbackImpl(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onScrollStarted() {
        wheelView.scrolling = true;

        wheelView.beginScroll();
    }

    @Override
    public void onScrollBy(int delta) {
        WheelView.applyScroll(wheelView, delta);

        int menuHeight = wheelView.getHeight();
        // The offset is clamped to plus or minus the view height and the scroller stops; e.g. with
        // height 300 an offset of 320 becomes 300 and motion ends.
        if (wheelView.offset > menuHeight) {
            wheelView.offset = menuHeight;
            wheelView.wheelScroller.stop();
        } else if (wheelView.offset < -menuHeight) {
            wheelView.offset = -menuHeight;
            wheelView.wheelScroller.stop();
        }
    }

    @Override
    public void onScrollFinished() {
        if (wheelView.scrolling) {
            wheelView.endScroll();
            wheelView.scrolling = false;
        }

        wheelView.offset = 0;
        wheelView.invalidate();
    }

    @Override
    public void onFlingRequested() {
        if (Math.abs(wheelView.offset) > 1) {
            wheelView.wheelScroller.startFling(wheelView.offset, 0);
        }
    }

}
