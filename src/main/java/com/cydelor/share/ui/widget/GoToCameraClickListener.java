/*
 * Sends message 2 through the overlay's return handler, which ShareActivity maps to return type 2;
 * without a handler it only logs an error.
 */
package com.cydelor.share.ui.widget;

import android.os.Message;
import android.util.Log;
import android.view.View;

class GoToCameraClickListener implements View.OnClickListener {
	final ShareOverlayView overlay;

	GoToCameraClickListener(ShareOverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		if(overlay.returnHandler == null) {
			Log.e("ShareOverlayView", "Please set return handler.");
		} else {
			Message msg = new Message();
			msg.what = 2;
			overlay.returnHandler.sendMessage(msg);
		}
	}
}
