// Stands in for the ironSource mobileCore SDK's WebViewScripts (script and offer helpers of its web views).
package com.ironsource.mobilcore;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import java.util.Arrays;

import org.json.JSONObject;

final class WebViewScripts {
	interface Callback {
		void onComplete(boolean allComplete);
	}

	static void setNotified(AD_UNITS unit, boolean notified) {
	}

	static String describe(AD_UNIT_TRIGGER... triggers) {
		return Arrays.toString(triggers);
	}

	/**
	 * Offer id and title are always empty here, and evaluate and runScript run no script.
	 */
	static String getOfferId(JSONObject offer) {
		return "";
	}

	static String getOfferTitle(JSONObject offer) {
		return "";
	}

	static void evaluate(AdWebView webView, String script) {
	}

	static void runScript(MraidWebView webView, String script) {
	}

	static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
