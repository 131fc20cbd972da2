package com.melnetor.selfie.camera.wheel;

/**
 * Callbacks a WheelScroller drives: start, per-step deltas, finish, and a request to settle back
 * to rest.
 */
public interface WheelScrollCallback {

    /**
     * Fired on scrolling or fling start.
     */
    void onScrollStarted();

    /**
     * Called to rotate the wheel view.
     *
     * @param delta the rotation delta
     */
    void onScrollBy(int delta);

    /**
     * Fired on scrolling or fling complete.
     */
    void onScrollFinished();

    /**
     * Requests a fling that brings the wheel back to its rest position.
     */
    void onFlingRequested();
}
