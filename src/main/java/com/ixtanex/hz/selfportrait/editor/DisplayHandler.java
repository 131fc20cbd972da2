/*
 * Handles DisplayView messages: code 0 unblocks the view's displayFilter and redraws it, and other
 * codes go to Handler's default handling.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.os.Handler;
import android.os.Message;

class DisplayHandler extends Handler {
    public void handleMessage(Message message) {
        // obj is cast before the switch, so every message sent here must carry a DisplayView.
        DisplayView displayView = (DisplayView) message.obj;
        switch (message.what) {
            case 0: {
                displayView.displayFilter.setBlocked(false);
                displayView.invalidate();
                break;
            }

            default:
                super.handleMessage(message);
        }
    }
}
