/*
 * Contract that the Analytics facade calls into, with one method per facade call; the lifecycle
 * hooks take a plain Context so the facade can pass its Activity argument through.
 */
package com.melnetor.analytics;

import android.content.Context;

import java.util.Map;

interface AnalyticsProvider {
    void init(Context ctx);
    
    void logEvent(Context ctx, String eventId);
    
    void logEventWithParams(Context ctx, String eventId, Map<String, String> properties);
    
    void setDebugMode(Boolean debugMode);
    
    void updateOnlineConfig(Context ctx);
    
    void onActivityCreate(Context ctx);

    void onActivityResume(Context ctx);
        
    void onActivityPause(Context ctx);
}
