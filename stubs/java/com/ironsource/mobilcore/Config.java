// Stands in for the ironSource mobileCore SDK's Config (an ad unit's flow and feed names).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNITS;

final class Config {
	private final String feedName;

	Config(AD_UNITS unit, String flowName, String feedName, FeedBridge bridge) {
		this.feedName = feedName;
	}

	String getFeedName() {
		return feedName;
	}
}
