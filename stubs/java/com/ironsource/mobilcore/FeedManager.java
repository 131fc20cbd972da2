// Stands in for the ironSource mobileCore SDK's FeedManager (fetches ad feeds).
package com.ironsource.mobilcore;

import com.ironsource.mobilcore.MobileCore.AD_UNITS;

final class FeedManager {
	private static final FeedManager instance = new FeedManager();

	interface Listener {
	}

	static FeedManager getInstance() {
		return instance;
	}

	void addListener(Listener listener) {
	}

	void notifyShown(AD_UNITS unit) {
	}

	void requestFeed(AD_UNITS unit) {
	}
}
