// Stands in for the ironSource mobileCore SDK's AdUnitEventListener (ad unit event types).
package com.ironsource.mobilcore;

public interface AdUnitEventListener {
	enum EVENT_TYPE {
		AD_UNIT_SHOW, AD_UNIT_NOT_READY, AD_UNIT_DISMISSED, AD_UNIT_SHOW_ERROR, AD_UNIT_ALREADY_SHOWING,
		AD_UNIT_LOAD_ERROR, AD_UNIT_ALREADY_LOADING, AD_UNIT_READY, AD_UNIT_TRIGGER_DISABLED, AD_UNIT_CLICK
	}
}
