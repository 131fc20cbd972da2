/*
 * Dismisses the update dialog; the activity field keeps the dialog, so checkUpdate will not show
 * it again.
 */
package com.melnetor.selfie.index;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final IndexActivity activity;

    CancelClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view)  {
        activity.dismissDialog(activity.updateDialog);
    }
}
