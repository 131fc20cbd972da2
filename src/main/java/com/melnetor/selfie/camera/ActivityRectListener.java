/*
 * Passes each rectangle reported through RectCallback to the activity's overlay view as its face
 * rectangle, so the overlay draws whatever region is reported.
 */
package com.melnetor.selfie.camera;

import android.graphics.RectF;

import com.melnetor.filter.RectCallback;

class ActivityRectListener implements RectCallback {
    final CameraActivity activity;

    ActivityRectListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRectChanged(RectF rect) {
        activity.overlayView.setFaceRect(rect);
    }
}
