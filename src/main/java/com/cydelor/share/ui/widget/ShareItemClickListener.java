/*
 * Starts sharing to the tapped target. With no network it shows an error toast; otherwise it looks
 * up the ShareItem at that position and passes its id to the overlay's share helper.
 */
package com.cydelor.share.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.cydelor.share.ShareStrings;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ToastUtils;
import com.cydelor.share.module.ShareItem;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareOverlayView overlay;

	ShareItemClickListener(ShareOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if (!MiscUtil.isNetworkConnected(overlay.context)) {
			ToastUtils.showToast(overlay.context, ShareStrings.common_network_error);
		} else if (overlay.shareLauncher != null) {
			ShareItem item = (ShareItem) overlay.adapter.getItem(position);
			overlay.shareLauncher.shareTo(item.getId());
		}
	}
}
