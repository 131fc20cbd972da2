/*
 * Sits between a WheelView's touch events and its scroll callback. Down stops any fling and starts
 * a scroll, and moves are passed on as whole pixels. The GestureDetector's listener handles
 * flings, and a plain release asks the callback to settle. Flings and settles run on the Scroller,
 * stepped by scrollHandler until it finishes.
 */
package com.melnetor.selfie.camera.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Turns touches into scroll steps for its callback: drags step at once, flings and the settle
 * back to rest are stepped by the handler until the Scroller finishes.
 */
public class WheelScroller {

    /**
     * Default length in ms of a settle when startFling is given a time of 0.
     */
    private static final int SETTLE_DURATION = 400;

    WheelScrollCallback callback;
    Scroller flinger;
    int lastY;
    Handler scrollHandler = new WheelScrollHandler(this);
    private GestureDetector gestureDetector;
    private float lastTouchY;

    public WheelScroller(Context context, WheelScrollCallback callback) {
        this.callback = callback;
        flinger = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                stop();
                callback.onScrollStarted();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are truncated to whole pixels, and lastTouchY moves only when a step
                // is sent, so slow drags still add up: moving from 10.0 to 10.6 sends nothing,
                // then 11.2 sends 1.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    callback.onScrollBy(distance);
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }

        // A release that is no fling settles at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
            finishFling();
        // Always consumes the event, so the wheel keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Scrolls by distance over time ms (a default when 0), then finishes the scroll.
     */
    void startFling(int distance, int time) {
        flinger.forceFinished(true);
        // The scroll starts at y 0, so lastY restarts there too.
        lastY = 0;
        flinger.startScroll(0, 0, 0, distance, time != 0 ? time : SETTLE_DURATION);
        startHandler(1);
    }

    void startHandler(int what) {
        // Clearing both message kinds first leaves only one stepping loop running.
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessage(what);
    }

    void stop() {
        flinger.forceFinished(true);
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    /**
     * Asks the callback to settle; when it starts no settle scroll, the scroll is finished here.
     */
    void finishFling() {
        callback.onFlingRequested();
        if (flinger.isFinished())
            finishScroll();
    }

    void finishScroll() {
        callback.onScrollFinished();
    }
}
