/*
 * Reports the task activity's savePath and savedUri to the task's callback when it runs;
 * SaveResultTask queues it with runOnUiThread.
 */
package com.melnetor.selfie.editor;

class OnSavedRunnable implements Runnable {
    final SaveResultTask task;

    OnSavedRunnable(SaveResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onShareResult(task.activity.savePath, task.activity.savedUri);
    }
}
