/*
 * Runnable posted to the activity's handler that shows a short network-error toast through the
 * application context, which outlives the finishing activity.
 */
package com.cydelor.activities.modelsearch;

import android.widget.Toast;

import com.melnetor.faceeditor.EditorStringIds;

class ShowNetworkErrorTask implements Runnable {
	
	final GlobalModelSearchActivity activity;
	
	ShowNetworkErrorTask(GlobalModelSearchActivity _activity){
		this.activity = _activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), 
				activity.getString(EditorStringIds.common_network_error), Toast.LENGTH_SHORT).show();
	}

}
