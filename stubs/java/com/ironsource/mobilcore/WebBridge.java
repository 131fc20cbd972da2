// Stands in for the ironSource mobileCore SDK's WebBridge (JavaScript bridge of an ad web view).
package com.ironsource.mobilcore;

import org.json.JSONObject;

abstract class WebBridge {
	interface Listener {
		void onError();

		void onReset();
	}

	WebBridge(Listener listener) {
	}

	public abstract String getOfferwallJson();

	public abstract String getFallbackOfferwallJson();

	public abstract void handleClickedOffer(String offerJsonStr, boolean isClickUrlValid);

	public abstract void ready(boolean isFallback);

	public abstract void handleErrorState();

	public abstract BaseWebView getCurrentWebView();

	/**
	 * prepareRedirect does nothing here, and the two helpers below pass their input straight
	 * through.
	 */
	protected void prepareRedirect(JSONObject offer, RedirectResolver.ErrorListener listener) {
	}

	protected String describeOffer(JSONObject offer) {
		return String.valueOf(offer);
	}

	protected String formatReturnStringValue(String value) {
		return value;
	}
}
