// Stands in for the ironSource mobileCore SDK's CallbackResponse (show result callback).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

public interface CallbackResponse {
	enum TYPE {
		INTERSTITIAL_ALREADY_SHOWING, INTERSTITIAL_NOT_READY, INTERSTITIAL_SHOW_ERROR, INTERSTITIAL_QUIT, INTERSTITIAL_BACK
	}

	void onConfirmation(AD_UNIT_TRIGGER trigger, TYPE type);
}
