/*
 * Posted check that calls onNotReady on the activity if it is still not ready when the task runs.
 */
package com.melnetor.selfie.editor;

class PreEditorCheckRunnable implements Runnable {

    final PreEditorActivity activity;

    PreEditorCheckRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isReady()) {
            activity.onNotReady();
        }
    }
}
