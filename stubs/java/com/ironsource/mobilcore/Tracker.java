// Stands in for the ironSource mobileCore SDK's Tracker (ad load and click tracking).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import org.json.JSONObject;

final class Tracker {
	static void trackLoad(String feedName, AD_UNIT_TRIGGER trigger) {
	}

	static void trackReady(String feedName, AD_UNIT_TRIGGER trigger) {
	}

	static void track(TrackingEvent.Type type, EventParams.Entry... params) {
	}

	static String encodeOffer(JSONObject offer) {
		return String.valueOf(offer);
	}
}
