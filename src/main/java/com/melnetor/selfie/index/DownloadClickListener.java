/*
 * Dismisses the update dialog and starts downloading the update, which first checks for a network
 * connection.
 */
package com.melnetor.selfie.index;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final IndexActivity activity;

    DownloadClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view) {
        activity.dismissDialog(activity.updateDialog);
        activity.startDownload();
    }
}
