/*
 * Runs the self-timer off the main thread, reaching the UI only through the controller's handler
 * and sharing the cancelled and captureDone flags with the controller. For a delay of 3 it sends
 * ticks 3, 2 and 1 about a second apart, each with a beep, then tick 0 and message 4.
 */
package com.melnetor.selfie.camera;

import android.media.ToneGenerator;

/**
 * Counts down from the controller's delay, one tick a second, watching the cancel flag every
 * 100 ms. A finished count sends a last tick of 0, which captures, and then message 4.
 */
class DelayCaptureRunnable implements Runnable {
    final DelayCaptureController controller;

    DelayCaptureRunnable(DelayCaptureController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int remaining = controller.delaySeconds;
        while (remaining > 0 && !controller.cancelled) {
            // While the callback says capture cannot start, message 3 is sent once and the loop
            // waits; continue then resends the same tick without counting it down.
            if (controller.callback != null && !controller.callback.canStartCapture()) {
                controller.handler.sendEmptyMessage(3);
                while (!controller.callback.canStartCapture() && !controller.cancelled)
                    pause();
                continue;
            }
            controller.handler.obtainMessage(2, remaining, 0).sendToTarget();
            controller.playTone(ToneGenerator.TONE_PROP_BEEP);
            for (int i = 0; i < 10 && !controller.cancelled; i++)
                pause();
            remaining--;
        }

        if (!controller.cancelled) {
            controller.captureDone = true;
            controller.handler.obtainMessage(2, 0, 0).sendToTarget();
            controller.handler.sendEmptyMessage(4);
        }
    }

    private void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interrupt is treated as a cancel, so the countdown ends without capturing.
            controller.cancelled = true;
        }
    }
}
