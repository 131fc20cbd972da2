/*
 * Finishes the share activity with RESULT_OK and a shareActivityReturnType extra equal to the
 * message code, for codes 0, 1 and 2.
 */
package com.cydelor.share.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
	final ShareActivity activity;

	ShareResultHandler(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent resultIntent = new Intent();
		switch (msg.what) {
			case 0:
				resultIntent.putExtra("shareActivityReturnType", 0);
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
				break;
			case 1:
				resultIntent.putExtra("shareActivityReturnType", 1);
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
				break;
			case 2:
				resultIntent.putExtra("shareActivityReturnType", 2);
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
				break;
			// Any other code leaves the activity running and sets no result.
			default:
				super.handleMessage(msg);
		}
	}
}
