// Stands in for the ironSource mobileCore SDK's TriggerList (the ad unit triggers).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

final class TriggerList {
	static AD_UNIT_TRIGGER[] all() {
		return AD_UNIT_TRIGGER.values();
	}
}
