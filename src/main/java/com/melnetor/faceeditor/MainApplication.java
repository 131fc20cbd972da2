/*
 * Sets up the process when it starts: it loads the native libraries, starts analytics, stores the
 * application context and the DeviceUtil check result in AppState, gives the filter library its
 * context and installs the crash handler as the default handler.
 */
package com.melnetor.faceeditor;

import android.app.Application;

import com.melnetor.analytics.Analytics;
import com.melnetor.filter.FilterLibrary;
import com.ixtanex.hz.selfportrait.util.DeviceUtil;

public class MainApplication extends Application {
	public final static String TAG = "MainApplication";
	
	static {
    	System.loadLibrary("stlport_shared");
        System.loadLibrary("FacialOutline");
        System.loadLibrary("makeupengine");
	}
	
	
	private CrashHandler mExpHandler = null;
	
	public void onCreate() {
		super.onCreate();
		Analytics.init(this);
	    Analytics.setDebugMode(true);
	    
		// This has to be set before any activity runs, since several AppState methods read
		// context.
		AppState.getInstance().context = getApplicationContext();
        AppState.getInstance().loaded = DeviceUtil.check(getApplicationContext());
		// The editor's filter panel reads the filter library too, so it must not wait for the camera.
		FilterLibrary.setContext(getApplicationContext());
		mExpHandler = new CrashHandler(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(mExpHandler);
		
	}
}
