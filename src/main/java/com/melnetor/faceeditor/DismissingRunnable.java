/*
 * Runs the task and then dismisses the dialog; if the task throws, the dismiss call is never
 * reached and the dialog stays open.
 */
package com.melnetor.faceeditor;

import android.app.Dialog;

class DismissingRunnable implements Runnable {
    final BaseActivity activity;
    final Runnable task;
    final Dialog dialog;
    
    DismissingRunnable(BaseActivity activity, Runnable task, Dialog dialog) {
        this.activity = activity;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        task.run();
        dialog.dismiss();
    }
}
