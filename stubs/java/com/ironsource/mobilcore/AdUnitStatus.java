// Stands in for the ironSource mobileCore SDK's AdUnitStatus (ad unit flags and feed stats).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNITS;

final class AdUnitStatus {
	static boolean getFlag(AD_UNITS unit, boolean flag) {
		return false;
	}

	static boolean isActive(AD_UNITS unit) {
		return false;
	}

	static void clear(AD_UNITS unit) {
	}

	static void setStat(AD_UNITS unit, long value) {
	}

	static void setStat(AD_UNITS unit, float value) {
	}

	static void setStat(AD_UNITS unit, boolean value) {
	}
}
