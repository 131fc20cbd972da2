/*
 * Watches page-load progress and, when it reaches 100, dismisses the activity's loading dialog and
 * logs an analytics event marking the page as opened; JavaScript alerts keep the default handling.
 */
package com.cydelor.activities.modelsearch;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melnetor.analytics.Analytics;

import java.util.HashMap;

class ModelSearchChromeClient extends WebChromeClient {
	
	final GlobalModelSearchActivity activity;
	
	ModelSearchChromeClient(GlobalModelSearchActivity _activity){
		this.activity = _activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		if (newProgress == 100) {
			// Checking isShowing logs the event once: later 100% reports, such as after a followed
			// link, find the dialog already dismissed.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
	    		activity.loadingDialog.dismiss();
	            HashMap<String, String> params = new HashMap<String, String>();
	            params.put("model_search_page", "open");
	            Analytics.logEventWithParams(activity.getApplicationContext(),"model_search_event", params);
	        }
		}
		
	}
}
