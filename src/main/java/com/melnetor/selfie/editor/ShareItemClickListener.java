/*
 * Handles a tap on a share target. Without a network connection it shows an error toast. Otherwise
 * it runs a ShareSaveTask for the tapped position under a progress dialog, passing the activity's
 * handler, to which that task later posts the share itself.
 */
package com.melnetor.selfie.editor;

import android.view.View;
import android.widget.AdapterView;

import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ToastUtils;
import com.cydelor.share.ui.adapter.ShareItemAdapter;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final PreEditorActivity activity;

    final ShareItemAdapter adapter;

    ShareItemClickListener(PreEditorActivity activity, ShareItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (! MiscUtil.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, R.string.common_network_error);
        } else {
            AppHelper.showProgressDialog(activity, new ShareSaveTask(this, position), activity.handler);
        }
    }
}
