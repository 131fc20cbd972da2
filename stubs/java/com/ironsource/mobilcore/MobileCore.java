// Stands in for the ironSource mobileCore SDK's MobileCore (ad SDK entry point).
package com.ironsource.mobilcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileCore {
	// Set where the SDK would be initialised with the app's context.
	static Context context;
	private static Handler handler;

	public enum AD_UNITS { INTERSTITIAL }

	public enum AD_UNIT_TRIGGER {
		DEFAULT, GENERIC;

		public String value() {
			return name();
		}

		public static AD_UNIT_TRIGGER parse(String value) {
			return valueOf(value);
		}
	}

	static synchronized Handler getHandler() {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	static Context getContext() {
		return context;
	}

	static Context getAppContext() {
		return context == null ? null : context.getApplicationContext();
	}
}
