/*
 * Confirm-button handler for the settings alert dialog: it dismisses the dialog first, then runs
 * the activity's confirm action.
 */
package com.melnetor.selfie;

import android.view.View;

class SettingConfirmClickListener implements View.OnClickListener {
	SettingConfirmClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(activity.alterDialog);
		activity.onDialogConfirm();
		
	}
	final SettingActivity activity;

}
