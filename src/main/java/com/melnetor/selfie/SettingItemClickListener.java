/*
 * Closes the settings alert dialog and does nothing else, so it serves as a dismiss-only button
 * handler.
 */
package com.melnetor.selfie;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(activity.alterDialog);		
	}
	final SettingActivity activity;

}
