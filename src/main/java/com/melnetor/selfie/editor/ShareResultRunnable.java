/*
 * Carries a saved image's path and uri, so that the dispatcher's listener is called with them
 * whenever this task runs.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;

class ShareResultRunnable implements Runnable {

    final ShareResultDispatcher dispatcher;

    final String path;

    final Uri uri;

    ShareResultRunnable(ShareResultDispatcher dispatcher, String path, Uri uri) {
        this.dispatcher = dispatcher;
        this.path = path;
        this.uri = uri;
    }

    @Override
    public void run() {
        dispatcher.listener.onShareResult(path, uri);
    }
}
