/*
 * Passes each message to the activity's dispatchMessage; it holds the activity through a weak
 * reference and drops messages once the activity is gone.
 */
package com.melnetor.faceeditor;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
	private WeakReference<BaseActivity> activityRef = null;
	
	public ActivityHandler(BaseActivity activity) {
		activityRef = new WeakReference<BaseActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseActivity activity = activityRef.get();
		if (activity != null) {
			activity.dispatchMessage(msg);
		}
	}

}
