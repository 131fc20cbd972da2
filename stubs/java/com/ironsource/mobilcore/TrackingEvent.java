// Stands in for the ironSource mobileCore SDK's TrackingEvent (tracked event kinds).
package com.ironsource.mobilcore;

final class TrackingEvent {
	enum Type { INTERSTITIAL_IMPRESSION_TO_CLICK, INTERSTITIAL_CLICK_TO_START }
}
