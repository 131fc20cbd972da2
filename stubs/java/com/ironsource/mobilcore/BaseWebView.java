// Stands in for the ironSource mobileCore SDK's BaseWebView (its web view base).
package com.ironsource.mobilcore;

import android.content.Context;
import android.webkit.WebView;

class BaseWebView extends WebView {
	BaseWebView(Context context) {
		super(context);
	}
}
