/*
 * Sends analytics to two libraries at once. Event logging and debug mode go to both Umeng's
 * MobclickAgent and Flurry. Online config and activity resume and pause go to Umeng only, and
 * activity creation does nothing. init sets the channel, enables push and starts Flurry.
 */
package com.melnetor.analytics;

import android.content.Context;

import com.melnetor.util.DeviceInfo;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

class DefaultAnalytics implements AnalyticsProvider {

    @Override
    public void init(Context context) {
       // The same DeviceInfo channel is used for both the analytics config and the push message
       // channel, so reports and pushes carry the same channel.
       AnalyticsConfig.setChannel(DeviceInfo.getChannel(context));
       PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageChannel(DeviceInfo.getChannel(context));
        pushAgent.enable();
       FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void logEvent(Context ctx, String eventId) {
        MobclickAgent.onEvent(ctx, eventId);
        FlurryAgent.logEvent(eventId);
    }

    @Override
    public void logEventWithParams(Context ctx, String eventId, Map<String, String> properties) {
        MobclickAgent.onEvent(ctx, eventId, properties);
        FlurryAgent.logEvent(eventId, properties);
    }

    @Override
    public void setDebugMode(Boolean debugMode) {
        MobclickAgent.setDebugMode(debugMode);
        FlurryAgent.setLogEnabled(debugMode);
    }

    @Override
    public void updateOnlineConfig(Context ctx) {
        MobclickAgent.updateOnlineConfig(ctx);
    }

    @Override
    public void onActivityCreate(Context ctx) {
    }

    @Override
    public void onActivityResume(Context ctx) {
        MobclickAgent.onResume(ctx);
    }
        
    @Override
    public void onActivityPause(Context ctx) {
        MobclickAgent.onPause(ctx);
    }

}
