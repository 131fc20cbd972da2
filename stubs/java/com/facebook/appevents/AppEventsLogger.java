// Stand-in for the Facebook SDK's App Events logger: logs app activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    /**
     * This only writes a log line; the SDK's activateApp records an app-activation event for
     * Facebook.
     */
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activate " + context.getPackageName());
    }

    /**
     * This only writes a log line, unlike the SDK's deactivateApp.
     */
    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivate " + context.getPackageName());
    }
}
