/*
 * Routes page-load timeouts and load errors to the activity's dismissAndFinish, and keeps every
 * link navigation in this WebView by loading it and returning true.
 */
package com.cydelor.activities.modelsearch;

import android.webkit.WebView;

class ModelSearchWebViewClient extends PageTimeoutWebViewClient {
	
	final GlobalModelSearchActivity activity;
	
	ModelSearchWebViewClient(GlobalModelSearchActivity _activity, int timeout){
		super(timeout);
		activity = _activity;
	}

	@Override
	public void onTimeout() {
		activity.dismissAndFinish();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		activity.dismissAndFinish();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		view.loadUrl(url);
		return true;
	}
}
