/*
 * Runs the MRAID bridge for an ad web view. It keeps the ad's state, placement type, viewability
 * and custom-close flag, and pushes each change to the page as a window.mraidbridge script.
 * initialize parses the ad JSON and registers the inner receiver. It then sends the placement
 * type, the layout sizes and the "default" state before firing the ready event. The receiver
 * recomputes and resends sizes when the display rotation changes, until release unregisters it.
 * Impressions, clicks and quit reports go to the listener or to ReportBuilder, built from the
 * "ads" array in the parsed JSON.
 */
package com.ironsource.mobilcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import org.json.JSONObject;

final class MraidController
{
    /**
     * Starts as "loading" and initialize sets it to "default". It is only echoed to the page,
     * never read back here.
     */
    private String state;
    private String placementType;
    private boolean viewable;
    /**
     * False means the ad draws no close button of its own, so the host should show one.
     */
    private boolean customClose;
    private OrientationBroadcastReceiver orientationReceiver;
    /**
     * These stay at -1 until updateLayout fills them in with density-independent sizes.
     */
    private int screenWidth;
    private int screenHeight;
    private int maxHeight;
    private int maxWidth;
    private MraidWebView webView;
    private MraidListener listener;
    /**
     * Stays null if initialize gets unparsable JSON. Later reads then throw, and the catch blocks
     * in the reporting methods turn that into an error report.
     */
    private JSONObject adData;
    
    public MraidController(final MraidWebView webView) {
        this.state = "loading";
        this.placementType = "interstitial";
        this.viewable = false;
        this.customClose = false;
        this.orientationReceiver = new OrientationBroadcastReceiver();
        this.screenWidth = -1;
        this.screenHeight = -1;
        this.maxHeight = -1;
        this.maxWidth = -1;
        this.webView = webView;
    }
    
    /**
     * The ready event is fired last, so the page already has the placement type, sizes and state
     * when it starts. A parse failure is swallowed and the setup still runs.
     */
    public final void initialize(final String json) {
        try {
            this.adData = new JSONObject(json);
        }
        catch (Exception ex) {}
        // Registering first records the current rotation, so only a later rotation change triggers
        // another layout pass.
        this.orientationReceiver.register(MobileCore.getAppContext());
        this.setCustomClose(this.customClose);
        // Sending false goes through setViewable's event path without triggering an impression
        // report.
        this.setViewable(false);
        this.fireChangeEvent("{placementType: '" + this.placementType + "'}");
        this.updateLayout();
        this.setState("default");
        WebViewScripts.runScript(this.webView, "window.mraidbridge.fireReadyEvent();");
    }
    
    /**
     * unregister throws if the receiver was never registered or was already released. Ignoring
     * that lets release be called more than once.
     */
    public final void release() {
        try {
            this.orientationReceiver.unregister();
        }
        catch (Exception ex) {}
    }
    
    /**
     * A listener must have been set first, because this call does not check for null.
     */
    public final void onInterstitialQuit() {
        this.listener.onCallback(CallbackResponse.TYPE.INTERSTITIAL_QUIT);
    }
    
    private void fireChangeEvent(final String properties) {
        WebViewScripts.runScript(this.webView, "window.mraidbridge.fireChangeEvent(" + properties + ");");
    }
    
    /**
     * Each call with true reports again: the ad's "id" and the first ad's "aff" go to
     * onImpression, then the whole "ads" array goes to onAdsShown. A missing "ads" array throws
     * and is sent as an error report.
     */
    public final void setViewable(final boolean viewable) {
        this.viewable = viewable;
        this.fireChangeEvent("{viewable: '" + this.viewable + "'}");
        if (viewable) {
            try {
                final String adId = this.adData.optString("id");
                final String affiliate = this.adData.optJSONArray("ads").optJSONObject(0).optString("aff");
                if (this.listener != null) {
                    this.listener.onImpression(adId, affiliate);
                    this.listener.onAdsShown(this.adData.optJSONArray("ads").toString());
                }
            }
            catch (Exception ex) {
                ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).setException(ex).send();
            }
        }
    }
    
    public final void setState(final String state) {
        this.state = state;
        this.fireChangeEvent("{state: '" + this.state + "'}");
    }
    
    /**
     * Nothing happens unless the value changes. The listener is told to show its own close button
     * exactly when custom close is off.
     */
    public final void setCustomClose(final boolean customClose) {
        if (customClose != this.customClose) {
            this.customClose = customClose;
            if (this.listener != null) {
                this.listener.showCloseButton(!this.customClose);
            }
        }
    }
    
    public final boolean isCustomClose() {
        return this.customClose;
    }
    
    public final void setListener(final MraidListener listener) {
        this.listener = listener;
    }
    
    /**
     * INTERSTITIAL_BACK maps to a quit action and INTERSTITIAL_QUIT to "no thanks". Any other type
     * is reported with a null action.
     */
    public final void reportCallback(final CallbackResponse.TYPE type) {
        try {
            if (this.listener != null) {
                ReportEnums.ReportAction reportAction = null;
                if (type == CallbackResponse.TYPE.INTERSTITIAL_BACK) {
                    reportAction = ReportEnums.ReportAction.REPORT_ACTION_QUIT;
                }
                else if (type == CallbackResponse.TYPE.INTERSTITIAL_QUIT) {
                    reportAction = ReportEnums.ReportAction.REPORT_ACTION_NO_THANKS;
                }
                this.listener.onReport(reportAction, this.adData.optJSONArray("ads").toString());
            }
        }
        catch (Exception ex) {
            ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).setException(ex).send();
        }
    }
    
    /**
     * The report origin comes from the listener, and the ad is the first object in "ads".
     */
    public final void reportClick() {
        try {
            if (this.listener != null) {
                final JSONObject ad = this.adData.optJSONArray("ads").optJSONObject(0);
                ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_RES).setOrigin(this.listener.getReportOrigin(), this.listener.getReportOriginType()).setAction(ReportEnums.ReportAction.REPORT_ACTION_CLICK).setAd(ad).send();
            }
        }
        catch (Exception ex) {
            ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).setException(ex).send();
        }
    }
    
    // Sizes are reported to the ad in density-independent pixels.
    private void updateLayout() {
        try {
            final Context context = MobileCore.getAppContext();
            final Display defaultDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            final int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Pixels convert to dp as px * 160 / dpi, so 1080 px at 480 dpi gives 360 dp. The cast
            // truncates any fraction.
            this.screenWidth = (int)(widthPixels * (160.0 / displayMetrics.densityDpi));
            this.screenHeight = (int)(heightPixels * (160.0 / displayMetrics.densityDpi));
            // Only the height is reduced for system bars; the maximum width is always the full
            // screen width.
            this.maxWidth = this.screenWidth;
            // The status bar is subtracted from the pixel height only after screenHeight has been
            // computed, so screenSize still reports the full display.
            final int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                heightPixels -= context.getResources().getDimensionPixelSize(identifier);
            }
            int navigationBarSize = 0;
            // The permanent-menu-key query is used only from Ice Cream Sandwich on; older versions
            // fall back to the key map.
            final boolean hasMenuKey = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? ViewConfiguration.get(context).hasPermanentMenuKey() : KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_MENU);
            final boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Without hardware keys the on-screen navigation bar takes part of the height.
            if (!hasMenuKey && !deviceHasKey) {
                final Resources resources = context.getResources();
                final Configuration configuration = resources.getConfiguration();
                // Large screens read the landscape height dimension when in landscape, while
                // smaller screens read the bar's width dimension instead.
                final boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                int navigationBarIdentifier;
                if (isLargeScreen) {
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        navigationBarIdentifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    }
                    else {
                        navigationBarIdentifier = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
                    }
                }
                else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    navigationBarIdentifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                }
                else {
                    navigationBarIdentifier = resources.getIdentifier("navigation_bar_width", "dimen", "android");
                }
                // A zero identifier means the resource is missing, so nothing is subtracted.
                if (navigationBarIdentifier > 0) {
                    navigationBarSize = resources.getDimensionPixelSize(navigationBarIdentifier);
                }
            }
            // For example, 1920 px, a 72 px status bar and a 144 px navigation bar at 480 dpi give
            // (1920-72-144)*160/480 = 568 dp.
            this.maxHeight = (int)((heightPixels - navigationBarSize) * (160.0 / displayMetrics.densityDpi));
            this.fireChangeEvent("{maxSize: { width: " + this.maxWidth + ", height: " + this.maxHeight + " }}");
            this.fireChangeEvent("{screenSize: { width: " + this.screenWidth + ", height: " + this.screenHeight + " }}");
            // The current position is always reported as the top-left corner at the full maximum
            // size.
            this.fireChangeEvent("{currentPosition: { x: 0, y: 0, width: " + this.maxWidth + ", height: " + this.maxHeight + " }}");
            // The size event gets width and height as quoted strings rather than numbers.
            WebViewScripts.runScript(this.webView, "window.mraidbridge.fireSizeChangeEvent('" + this.maxWidth + "', '" + this.maxHeight + "');");
            this.fireChangeEvent("{expandProperties: { width: " + this.maxWidth + ", height: " + this.maxHeight + ", useCustomClose: " + this.customClose + ", isModal: true, lockOrientation: false }}");
        }
        catch (Exception ex) {
            ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).setException(ex).send();
        }
    }
    
    /**
     * The class is non-static so that onReceive can call the outer controller's updateLayout.
     */
    class OrientationBroadcastReceiver extends BroadcastReceiver
    {
        private int orientation;
        private Context context;
        
        public OrientationBroadcastReceiver() {
            // Starts at 0; register takes the display's rotation at that time.
            this.orientation = 0;
            this.context = null;
        }
        
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // context is null before register and after unregister, so broadcasts outside that
            // window are ignored.
            if (this.context != null && intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                // The rotation is read from the app context rather than the broadcast's context.
                // Configuration changes that keep the same rotation cause no relayout.
                final int orientation = ((WindowManager)MobileCore.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
                if (orientation != this.orientation) {
                    this.orientation = orientation;
                    MraidController.this.updateLayout();
                }
            }
        }
        
        public final void register(final Context context) {
            this.context = context;
            // This stores the baseline rotation that onReceive compares against.
            this.orientation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        }
        
        public final void unregister() {
            this.context.unregisterReceiver(this);
            // Clearing the context makes onReceive ignore late broadcasts. It also makes a second
            // unregister throw, which release catches.
            this.context = null;
        }
    }
}
