/*
 * Posted task that calls finishEditor on the pre-editor activity when it runs.
 */
package com.melnetor.selfie.editor;

class EditorFinishRunnable implements Runnable {

    final PreEditorActivity activity;

    EditorFinishRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishEditor();
    }
}
