/*
 * Handles the share-to-unlock button. With no network connection it shows an error toast.
 * Otherwise it asks TwitterSharer to share, and only when that call returns true does it mark the
 * collage unlocked, log the event and close the dialog.
 */
package com.melnetor.selfie.camera;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melnetor.analytics.Analytics;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ToastUtils;
import com.cydelor.share.module.tools.TwitterSharer;

import java.util.HashMap;

class ShareUnlockClickListener implements View.OnClickListener {
    final CameraControlPanel panel;
    final Activity hostActivity;
    final Dialog dialog;

    ShareUnlockClickListener(CameraControlPanel panel, Activity hostActivity,
                             Dialog dialog) {
        this.panel = panel;
        this.hostActivity = hostActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (MiscUtil.isNetworkConnected(hostActivity)) {
            // When sharing returns false, nothing is saved and the dialog stays open.
            if (TwitterSharer.getInstance().shareToTwitter(panel.cameraActivity)) {
                AppHelper.setCollageUnlocked(hostActivity, 1);
                HashMap params = new HashMap();
                params.put("event_name", "share on twitter");
                Analytics.logEventWithParams(panel.appConfig.context, "share_to_unlock_collage", params);
                dialog.dismiss();
            }
        } else {
            ToastUtils.showToast(hostActivity, R.string.common_network_error);
        }
    }
}
