/*
 * Handles a click by dismissing the activity's loading dialog if it is showing, then finishing the
 * activity, so no dialog outlives it.
 */
package com.cydelor.activities.modelsearch;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	
	final GlobalModelSearchActivity activity;
	
	BackButtonListener(GlobalModelSearchActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
    		activity.loadingDialog.dismiss();
        }
		activity.finish();
	}

}
