/*
 * Both extras are read once, when the object is built, so the getters always return the values the
 * activity was started with.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * How the pre-editor was started, read from its intent: extra "launchMode" (2 when another app
 * asked the camera for a picture) and extra "outputUris" (the Uris that app wants the picture in).
 */
class LaunchInfo {

    private final int launchMode;

    private final ArrayList<Uri> outputUris;

    LaunchInfo(Intent intent) {
        // An absent extra gives 0, which never equals the 2 that PreEditorActivity tests for.
        launchMode = intent.getIntExtra("launchMode", 0);
        // Null when the extra is absent, so callers must check before use.
        outputUris = intent.getParcelableArrayListExtra("outputUris");
    }

    int getLaunchMode() {
        return launchMode;
    }

    ArrayList<Uri> getOutputUris() {
        return outputUris;
    }
}
