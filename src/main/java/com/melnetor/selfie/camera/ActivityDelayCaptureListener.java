/*
 * Drives CameraActivity's countdown views from delay-capture events: each tick with seconds left
 * shows and animates the number, the last tick captures if the activity asks for it, and the end
 * event hides the overlay and notifies the control panel.
 */
package com.melnetor.selfie.camera;

import android.view.View;

class ActivityDelayCaptureListener implements DelayCaptureListener {
    final CameraActivity activity;

    ActivityDelayCaptureListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelayStart() {

    }

    @Override
    public void onCountdownTick(int remainingSecs) {
        // A positive count is shown as text, e.g. 3 becomes "3"; zero or less ends the visible
        // countdown.
        if (remainingSecs > 0) {
            activity.countdownLayout.setVisibility(View.VISIBLE);
            activity.countdownText.setText(remainingSecs + "");
            activity.animateCountdown(activity.countdownText);
        } else {
            if (activity.captureAfterCountdown)
                activity.capture();
            activity.countdownLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCountingDown() {
        return false;
    }

    @Override
    public boolean canStartCapture() {
        return true;
    }

    @Override
    public void onDelayPause() {
    }

    @Override
    public void onDelayEnd() {
        activity.countdownLayout.setVisibility(View.GONE);
        activity.controlPanel.onDelayCaptureFinished();
    }
}
