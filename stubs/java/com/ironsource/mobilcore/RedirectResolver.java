// Stands in for the ironSource mobileCore SDK's RedirectResolver (resolves offer click URLs).
package com.ironsource.mobilcore;

import android.content.Context;

final class RedirectResolver {
	private static final RedirectResolver instance = new RedirectResolver();

	interface ErrorListener {
		void onError();
	}

	static RedirectResolver getInstance(Context context) {
		return instance;
	}

	// No click URL was resolved.
	String resolve(String offerId) {
		return null;
	}
}
