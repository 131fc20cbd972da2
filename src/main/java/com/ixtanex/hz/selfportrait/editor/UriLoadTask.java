/*
 * Saves the current edit to a Uri only when the current view has changes, then confirms that view;
 * with no changes it does nothing.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.net.Uri;

class UriLoadTask implements Runnable {
    final EditorActivity activity;
    private Thread thread;
    private Uri uri;

    public UriLoadTask(final EditorActivity activity) {
        this.activity = activity;
        thread = null;
        uri = null;
    }

    @Override
    public void run() {
        if (activity.currentView.hasChanges()) {
            uri = activity.editEngine.saveToUri();
            activity.currentView.onConfirm();
        }
    }
}
