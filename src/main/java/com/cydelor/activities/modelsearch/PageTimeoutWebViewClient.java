/*
 * Flags each page load as in progress and starts one background thread per start that calls
 * onTimeout if the flag is still set after timeoutMs; onPageFinished clears it.
 */
package com.cydelor.activities.modelsearch;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageTimeoutWebViewClient extends WebViewClient {
	
	int timeoutMs = 1000;
	boolean pageLoading = true;
	
	public void onTimeout() {
	}
	
	public PageTimeoutWebViewClient(int timeoutInMs) {
		timeoutMs = timeoutInMs;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		pageLoading = false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageLoading = true;
		Runnable task = new TimeoutCheckTask(this);
		Thread thread = new Thread( task );
		thread.start();
	}
}
