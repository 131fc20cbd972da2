/*
 * Share result callback that ignores the path and uri and returns the pre-editor activity to
 * editing; it reaches the activity through the click listener's filter mode.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;

class ReturnToEditorCallback implements ShareResultCallback {

    final PreEditorClickListener listener;

    ReturnToEditorCallback(PreEditorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShareResult(String path, Uri uri) {
        ((PreEditorActivity) listener.filterMode.activity).returnToEditor();
    }
}
