/*
 * Turns DelayCaptureController's message codes into listener calls on the handler's thread: 1
 * start, 2 tick, 3 pause, 4 end.
 */
package com.melnetor.selfie.camera;

import android.os.Handler;
import android.os.Message;

class DelayCaptureHandler extends Handler {
    final DelayCaptureController controller;

    DelayCaptureHandler(DelayCaptureController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set, every message is dropped, including the end message that would
        // clear capturing.
        if (controller.callback != null) {
            switch (msg.what) {
                case 1:
                    controller.callback.onDelayStart();
                    break;
                case 2: // remaining seconds in arg1
                    controller.callback.onCountdownTick(msg.arg1);
                    break;
                case 3:
                    controller.callback.onDelayPause();
                    break;
                case 4:
                    // capturing is cleared before the listener is told, so startDelayCapture works
                    // again even when it is called from inside onDelayEnd.
                    controller.capturing = false;
                    controller.callback.onDelayEnd();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }
}
