/*
 * Runs on CameraHolder's own thread and handles message 1, the delayed release. Under the holder's
 * lock it calls release again, but only if no open has marked the camera in use since.
 */
package com.melnetor.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHolderHandler extends Handler {
    final CameraHolder holder;

    CameraHolderHandler(CameraHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                synchronized (holder) {
                    if (!holder.inUse) {
                        holder.release();
                    }
                }
                break;
        }
    }
}
