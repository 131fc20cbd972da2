/*
 * Wraps a task so that its dialog is dismissed once the task ends.
 */
package com.melnetor.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

/**
 * Runs the task on the thread that runs it, then has the handler dismiss the dialog on the
 * handler's thread.
 */
class ProgressTask implements Runnable {
    final Activity activity;
    final Runnable runnable;
    final Dialog dialog;
    final Handler handler;

    ProgressTask(Activity activity, Runnable runnable, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.runnable = runnable;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            // Because this is in finally, the dismissal is posted even when the task throws, and
            // the exception still reaches the caller of run.
            handler.post(new DismissDialogTask(this));
        }
    }
}
