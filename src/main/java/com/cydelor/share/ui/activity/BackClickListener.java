/*
 * Turns a click into message 0 on the activity's return handler, which finishes the share screen
 * with return type 0.
 */
package com.cydelor.share.ui.activity;

import android.os.Message;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareActivity activity;

	BackClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		activity.returnHandler.sendMessage(msg);
	}
}
