/*
 * Handles a tap on a share target: without a network connection it shows an error toast, and
 * otherwise it shares through the fragment's share helper to the target's id.
 */
package com.melnetor.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.melnetor.selfie720.R;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ToastUtils;
import com.cydelor.share.module.ShareItem;
import com.cydelor.share.ui.adapter.ShareItemAdapter;

class ShareItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ShareItemClickListener(PhotoPreviewFragment fragment, ShareItemAdapter shareAdapter)
    {
        this.fragment = fragment;
        this.shareAdapter = shareAdapter;
    }

    public void onItemClick(AdapterView parent, View view, int position, long rowId)
    {
    	ShareItem item;
        // The network check runs first, so nothing is read from the adapter while offline.
        if(!MiscUtil.isNetworkConnected(fragment.activity))
            ToastUtils.showToast(fragment.activity, R.string.common_network_error);
        else
        {
            // The adapter's item at the tapped position supplies the id the share helper
            // dispatches on.
            item = (ShareItem)shareAdapter.getItem(position);
            int id = item.getId();
            fragment.shareHelper.shareTo(id);
        }
    }

    private final PhotoPreviewFragment fragment;
    private final ShareItemAdapter shareAdapter;
}
