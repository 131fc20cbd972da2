/*
 * Posted task that refreshes the filter mode's blur and vignette button icons from the filter
 * view's current values.
 */
package com.melnetor.selfie.editor;

class PreEditorBlurRunnable implements Runnable {

    final PreEditorActivity activity;

    PreEditorBlurRunnable(PreEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.filterMode.updateBlurIcon();
        activity.filterMode.updateVignetteIcon();
    }
}
