/*
 * Static entry point that forwards every analytics call to one shared provider, a DefaultAnalytics
 * created when the class is first loaded. Callers never hold a provider themselves: each public
 * method fetches it through getProvider and passes its arguments straight on. The Activity
 * lifecycle methods and init also return early when their context is null. The event, debug and
 * online-config methods pass their context through unchecked.
 */
package com.melnetor.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class Analytics {

    private static final AnalyticsProvider provider = new DefaultAnalytics();

    /**
     * Single access point for the provider, so every public method obtains it the same way.
     */
    private static AnalyticsProvider getProvider() {
        return provider;
    }
    
    public static void onActivityCreate(Activity ctx) {
        AnalyticsProvider provider = getProvider();
        if (null == provider || null == ctx) {
            return;
        }
        provider.onActivityCreate(ctx);
    }

    public static void init(Context context) {
       AnalyticsProvider provider = getProvider();
       if (null == provider || null == context) {
           return;
       }
       provider.init(context);
    }

    public static void logEvent(Context ctx, String eventId) {
        AnalyticsProvider provider = getProvider();
        if (null == provider) {
            return;
        }
        provider.logEvent(ctx, eventId);
    }

    public static void logEventWithParams(Context ctx, String eventId, Map<String, String> properties) {
        AnalyticsProvider provider = getProvider();
        if (null == provider) {
            return;
        }
        provider.logEventWithParams(ctx, eventId, properties);   
    }

    public static void setDebugMode(Boolean debugMode) {
        AnalyticsProvider provider = getProvider();
        if (null == provider) {
            return;
        }
        provider.setDebugMode(debugMode);
    }

    public static void onActivityPause(Activity ctx) {
        AnalyticsProvider provider = getProvider();
        if (null == provider || null == ctx) {
            return;
        }
        provider.onActivityPause(ctx);
    }
        
    public static void updateOnlineConfig(Context ctx) {
        AnalyticsProvider provider = getProvider();
        if (null == provider) {
            return;
        }
        provider.updateOnlineConfig(ctx);
    }

    public static void onActivityResume(Activity ctx) {
        AnalyticsProvider provider = getProvider();
        if (null == provider || null == ctx) {
            return;
        }
        provider.onActivityResume(ctx);
    }

}
