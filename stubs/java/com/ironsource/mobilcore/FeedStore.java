// Stands in for the ironSource mobileCore SDK's FeedStore (web views of loaded ad feeds).
package com.ironsource.mobilcore;

import org.json.JSONObject;

final class FeedStore {
	FeedStore(JSONObject feeds, InterstitialManager.ConstructorMarker marker) {
	}

	AdWebView find(String trigger) {
		return null;
	}

	AdWebView get(String trigger) {
		return null;
	}

	void put(String trigger, AdWebView webView) {
	}

	void remove(String trigger) {
	}
}
