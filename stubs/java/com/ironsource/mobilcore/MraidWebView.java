// Stands in for the ironSource mobileCore SDK's MraidWebView (web view that hosts MRAID ads).
package com.ironsource.mobilcore;

import android.content.Context;

class MraidWebView extends BaseWebView {
	MraidWebView(Context context) {
		super(context);
	}
}
