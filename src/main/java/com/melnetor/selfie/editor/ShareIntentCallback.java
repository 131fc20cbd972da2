/*
 * Once the image is saved, opens ShareActivity from the filter mode's activity. The image uri is
 * passed as the intent data and its path as the shareImagePath extra, and the activity is started
 * for a result with request code 233.
 */
package com.melnetor.selfie.editor;

import android.content.Intent;
import android.net.Uri;

import com.cydelor.share.ui.activity.ShareActivity;

class ShareIntentCallback implements ShareResultCallback {

    final PreEditorFilterMode filterMode;

    ShareIntentCallback(PreEditorFilterMode filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public void onShareResult(String path, Uri uri) {
        Intent i = new Intent(filterMode.activity, ShareActivity.class);
        i.setData(uri);
        i.putExtra("shareImagePath", path);
        filterMode.activity.startActivityForResult(i, 233);
    }
}
