/*
 * Posted task that refreshes only the blur button icon of the activity's filter mode.
 */
package com.melnetor.selfie.editor;

class PreEditorStartRunnable implements Runnable {

    final PreEditorActivity activity;

    PreEditorStartRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.filterMode.updateBlurIcon();
    }
}
