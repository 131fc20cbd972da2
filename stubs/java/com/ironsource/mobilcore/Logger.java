// Stands in for the ironSource mobileCore SDK's Logger.
package com.ironsource.mobilcore;

import android.util.Log;

final class Logger {
	static void log(String message, int priority) {
		Log.println(priority, "MobileCore", message);
	}
}
