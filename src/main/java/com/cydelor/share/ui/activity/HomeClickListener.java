/*
 * Turns a click into message 1 on the activity's return handler, which finishes the share screen
 * with return type 1.
 */
package com.cydelor.share.ui.activity;

import android.os.Message;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
	final ShareActivity activity;

	HomeClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 1;
		activity.returnHandler.sendMessage(msg);
	}
}
