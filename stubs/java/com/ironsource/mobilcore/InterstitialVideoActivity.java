// Stands in for the ironSource mobileCore SDK's InterstitialVideoActivity (plays an ad video).
package com.ironsource.mobilcore;

import android.content.Context;

final class InterstitialVideoActivity {
	static void start(Context context, String videoPath, String offerJson, String configJson, String trigger) {
	}
}
