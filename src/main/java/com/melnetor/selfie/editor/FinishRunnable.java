/*
 * Lets the task close the editor by posting an instance that calls finishEditor on the task's
 * activity.
 */
package com.melnetor.selfie.editor;

class FinishRunnable implements Runnable {
    final SaveResultTask task;

    FinishRunnable(SaveResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.finishEditor();
    }
}
