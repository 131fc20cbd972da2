/*
 * Dismisses a ProgressTask's dialog, but not when the activity is finishing or the dialog has no
 * window.
 */
package com.melnetor.util;

class DismissDialogTask implements Runnable {
    final ProgressTask task;

    DismissDialogTask(ProgressTask task) {
        this.task = task;
    }

    @Override
	public void run()
    {
        if (!task.activity.isFinishing() && task.dialog.getWindow() != null)
            task.dialog.dismiss();
    }
}
