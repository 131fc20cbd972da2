/*
 * Receives the Umeng update check reply, caches it for the activity, and shows the update dialog
 * if needed.
 */
package com.melnetor.selfie.index;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
    final IndexActivity activity;

    UpdateCheckListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 0 with a response is stored; other statuses leave the cache empty, so the
		// next resume checks again.
		if (updateStatus == 0 && updateInfo != null) {
			activity.appInfo.updateResponse = updateInfo;
            // Shows the dialog only when an update exists and no dialog was created before.
            if (activity.appInfo.updateResponse != null && activity.updateDialog == null && activity.appInfo.updateResponse.hasUpdate) {
                activity.showUpdateDialog();
            }
        }
	}
}
