// Stands in for the ironSource mobileCore SDK's LoadingIndicator (progress shown while an ad loads).
package com.ironsource.mobilcore;

import android.app.Activity;

final class LoadingIndicator {
	static void show(Activity activity) {
	}

	static void hide() {
	}
}
