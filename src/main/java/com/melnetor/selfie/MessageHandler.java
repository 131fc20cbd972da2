/*
 * Hands each message to BaseActivity.handleMessage on this handler's looper, holding the activity
 * only weakly.
 */
package com.melnetor.selfie;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
	/**
	 * A weak reference, so queued messages do not keep the activity alive. Messages that arrive
	 * after it is gone are dropped.
	 */
	private WeakReference<BaseActivity> activityRef = null;

	public MessageHandler(BaseActivity activity) {
		activityRef = new WeakReference<BaseActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// Checked for every message, since the reference can clear at any time.
		BaseActivity activity = activityRef.get();
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}
}
