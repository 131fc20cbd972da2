package com.melnetor.selfie.editor;

import android.net.Uri;

/**
 * Receives the saved image path and URI once saving finishes.
 */
interface ShareResultCallback {

    /**
     * Called with the saved image.
     * @param path Saved path
     * @param uri Image uri
     */
    void onShareResult(String path, Uri uri);

}
