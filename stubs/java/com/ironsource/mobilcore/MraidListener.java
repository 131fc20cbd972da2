// Stands in for the ironSource mobileCore SDK's MraidListener (an interstitial show on screen).
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import org.json.JSONObject;

class MraidListener {
	private final AD_UNIT_TRIGGER trigger;

	interface Callback {
		void onShowStarted(MraidListener show);

		void onDismissed(MraidListener show);

		void onShowError(MraidListener show);

		void showWithContext(Context context, JSONObject webViewParams, String url, String flowType,
				ShowListener showListener);

		MraidListener getCurrentShow();
	}

	/**
	 * Only the trigger is kept and every other argument is dropped; display, close and the report
	 * hooks do nothing.
	 */
	MraidListener(Activity activity, AdWebView webView, String flowName, String flowType,
			CallbackResponse response, Callback callback, AD_UNIT_TRIGGER trigger) {
		this.trigger = trigger;
	}

	AD_UNIT_TRIGGER getTrigger() {
		return trigger;
	}

	void display() {
	}

	void release() {
	}

	void close(boolean closeInterstitial) {
	}

	void handleClick(JSONObject offer, boolean isClickUrlValid) {
	}

	void onCallback(CallbackResponse.TYPE type) {
	}

	void onImpression(String adId, String affiliate) {
	}

	void onAdsShown(String ads) {
	}

	void showCloseButton(boolean show) {
	}

	void onReport(ReportEnums.ReportAction action, String ads) {
	}

	String getReportOrigin() {
		return null;
	}

	String getReportOriginType() {
		return null;
	}
}
