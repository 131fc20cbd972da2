// Stand-in for the Flurry analytics SDK (FlurryAgent): logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled = false;

    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init");
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Only logged when logging is on; Flurry records events whatever that setting.
     */
    public static void logEvent(String eventId) {
        if (logEnabled) {
            Log.i(TAG, "event " + eventId);
        }
    }

    public static void logEvent(String eventId, Map<String, String> params) {
        if (logEnabled) {
            Log.i(TAG, "event " + eventId + " " + params);
        }
    }
}
