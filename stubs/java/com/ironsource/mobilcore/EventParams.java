// Stands in for the ironSource mobileCore SDK's EventParams (tracking event parameters).
package com.ironsource.mobilcore;

final class EventParams {
	static final class Entry {
		Entry(String key, String value) {
		}
	}
}
