/*
 * Share result callback that ignores the saved path and uri and sends the collage activity back to
 * its editor.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;

class ReturnCallback implements ShareResultCallback {

    final CollageReturnHolder owner;

    ReturnCallback(CollageReturnHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onShareResult(String path, Uri uri) {
        ((CollageActivity) owner.holder.activity).returnToEditor();
    }
}
