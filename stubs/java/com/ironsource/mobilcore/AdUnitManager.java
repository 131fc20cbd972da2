// Stands in for the ironSource mobileCore SDK's AdUnitManager (base of its ad unit managers).
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import java.io.File;

import org.json.JSONObject;

/**
 * Only initialize and the two logging methods do work here; show, startLoad, fireEvent, setActive
 * and reportAction have empty bodies.
 */
abstract class AdUnitManager {
	protected String flowName;
	protected String flowType;
	protected Context context;
	protected File cacheDir;

	interface Callback {
		void onSuccess();

		void onFailure();
	}

	protected abstract boolean hasNoTriggers();

	protected abstract Config createConfig();

	protected abstract void loadWithCallbacks(AD_UNIT_TRIGGER... triggers);

	abstract int getAdUnitType();

	protected void initialize() {
		context = MobileCore.getAppContext();
		cacheDir = context.getCacheDir();
	}

	// Nothing is loading already.
	public boolean load(AD_UNIT_TRIGGER... triggers) {
		return false;
	}

	protected void startLoad() {
	}

	// No ad flow can be had here.
	protected void prepareFlow(Callback callback) {
		callback.onFailure();
	}

	protected void show(Activity activity, JSONObject webViewParams, String url, String flowType,
			ShowListener showListener) {
	}

	protected void fireEvent(EVENT_TYPE event, AD_UNIT_TRIGGER... triggers) {
	}

	protected void setActive(boolean active) {
	}

	protected void reportAction(ReportEnums.Action action, AD_UNIT_TRIGGER trigger) {
	}

	protected void logError(String message) {
		Log.e("AdUnitManager", message);
	}

	protected void logException(Exception e, String message) {
		Log.e("AdUnitManager", message, e);
	}
}
