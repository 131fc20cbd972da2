/*
 * Tracks each interstitial trigger through a small state machine (not initialised, loading, ready,
 * showing) and turns app requests to load and show into feed requests, web view loads and listener
 * events. A load queues trigger names, and FeedManager is asked for a feed. The JS flow bridge
 * then reports results for each trigger, caches each trigger's offer JSON and starts that
 * trigger's web view. The interstitial bridge inside each web view reports readiness, clicks,
 * video and MRAID actions. A show that must wait is recorded in pendingShows and guarded by a 10
 * second timeout on the shared handler. The singleton's trigger map, cached feeds and currentShow
 * are shared by all these callbacks.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for its own shows, the web bridges and FeedManager, so every event
 * path updates the same trigger state map.
 */
final class InterstitialManager extends AdUnitManager implements MraidListener.Callback, WebBridge.Listener,
		FeedManager.Listener {
	private static InterstitialManager instance;
	
	/**
	 * The single live show wrapper. It is released and replaced whenever a new show is built, and
	 * display() is called on it when the flow or the web view reports ready.
	 */
	MraidListener  currentShow;
	/**
	 * Set on every showInterstitial call and true only when the caller passed no trigger. It
	 * decides the state after dismissal and whether a new load starts right after display.
	 */
	boolean isOldStyleShow = false;
	/**
	 * Keyed by trigger value string; a missing key reads as NOT_INIT. ERROR is never stored,
	 * because setTriggerState removes the key instead, so a failed trigger reads back as NOT_INIT.
	 */
	HashMap<String, TriggerState> triggerStates = new HashMap<String, TriggerState>();
	
	/**
	 * Created in loadTriggers and holds the web view for each trigger name. It stays null until
	 * the first loadTriggers call, which isReadyToShow checks before using it.
	 */
	private FeedStore feedStore;
	/**
	 * Trigger names waiting for the next feed request. getTriggers drains it when the flow asks,
	 * so each queued name is sent once.
	 */
	private final LinkedBlockingQueue<String> triggersToFetch = new LinkedBlockingQueue<String>();

	/**
	 * Maps a trigger name to the offer JSON received through cacheFeed. An entry is removed
	 * whenever that trigger is set to NOT_INIT or ERROR.
	 */
	private JSONObject cachedFeeds;
	/**
	 * The one show timeout currently posted. cancelPendingShow removes it before a new one is
	 * posted, so at most one is outstanding.
	 */
	private Runnable pendingShowRunnable;
	/**
	 * Trigger name mapped to true while a show waits for that trigger's web view. Whichever runs
	 * first, ready() or the timeout, removes the entry, and the other then does nothing.
	 */
	private JSONObject pendingShows;
	/**
	 * Activity and callback from a show with no trigger. They are replayed once the flow starts
	 * loading a web view.
	 */
	private PendingShow pendingOldStyleShow;

	private enum TriggerState { NOT_INIT, LOADING, ERROR, READY_TO_SHOW, SHOWING }
	
	private InterstitialManager() {
	}

	/**
	 * Synchronized lazy singleton; PendingShow and the bridges reach the shared state through this
	 * instance.
	 */
	public synchronized static InterstitialManager getInstance() {
		if (instance == null)
			instance = new InterstitialManager();
		return instance;
	}

	@Override
	protected boolean hasNoTriggers() {
		// True when no trigger has a stored state. A trigger set to NOT_INIT still keeps an entry
		// and counts.
		return triggerStates.isEmpty();
	}

	@Override
	protected Config createConfig() {
		// A fresh Config is built on every call; startLoad and ready() only read its feed name.
		return new Config(AD_UNITS.INTERSTITIAL,
				"offerwall",
				"offerwall-feed", new JSFlowBridge());
	}

	@Override
	public void onError() {
		// ERROR removes the generic trigger's state and cached feed. As a result, the
		// isReadyToShow check inside moveToErrorState sees NOT_INIT, so the error report is sent
		// and the indicator hidden.
		setTriggerState(AD_UNIT_TRIGGER.GENERIC, TriggerState.ERROR);
		moveToErrorState(AD_UNIT_TRIGGER.GENERIC);
		setActive(false);
	}

	@Override
	public void onReset() {
		setActive(true);
	}

	@Override
	protected void initialize() {
		super.initialize();
		FeedManager.getInstance().addListener(this);
		pendingShows = new JSONObject();
		cachedFeeds = new JSONObject();
	}

	@Override
	public void onShowStarted(MraidListener show) {
		final AD_UNIT_TRIGGER triggerName = show.getTrigger();
		setTriggerState(triggerName, TriggerState.SHOWING);
		fireEvent(EVENT_TYPE.AD_UNIT_SHOW, triggerName);
	}

	@Override
	public void onDismissed(MraidListener show) {
		AD_UNIT_TRIGGER trigger = show.getTrigger();
		// When the interstitial status flag is set, the app is told the unit is not ready and the
		// notified mark is set for this ad unit.
		if (AdUnitStatus.getFlag(AD_UNITS.INTERSTITIAL, false)) {
			fireEvent(EVENT_TYPE.AD_UNIT_NOT_READY, trigger);
			WebViewScripts.setNotified(AD_UNITS.INTERSTITIAL, true);
		}
		TriggerState triggerState = getTriggerState(trigger);
		// A trigger that moved to a newer state during the show keeps it. Old-style shows return
		// to READY_TO_SHOW so the next call without a trigger can display straight away. Other
		// shows go to NOT_INIT, which also drops the cached feed, so that trigger must be loaded
		// again.
		if (triggerState != TriggerState.ERROR && triggerState != TriggerState.LOADING) {
			TriggerState nextState = isOldStyleShow ? TriggerState.READY_TO_SHOW : TriggerState.NOT_INIT;
			setTriggerState(trigger, nextState);
		}
		fireEvent(EVENT_TYPE.AD_UNIT_DISMISSED, show.getTrigger());
	}

	@Override
	public void onShowError(MraidListener show) {
		fireEvent(EVENT_TYPE.AD_UNIT_SHOW_ERROR, show.getTrigger());
	}

	@Override
	public void showWithContext(Context context, JSONObject webViewParams,
			String url, String flowType, ShowListener showListener) {
		// The context must be an Activity; any other Context throws ClassCastException here.
		show((Activity) context, webViewParams, url, flowType, showListener);
	}

	@Override
	public MraidListener getCurrentShow() {
		return currentShow;
	}

	/**
	 * Holds what a trigger-less show needs to be replayed later. showNow always uses DEFAULT for
	 * both the web view and reporting, and schedules no timeout, because showInterstitial already
	 * posted one before loading.
	 */
	static final class PendingShow {
		Activity activity;
		CallbackResponse response;

		public PendingShow(Activity activity, CallbackResponse response) {
			this.activity = activity;
			this.response = response;
		}

		public void showNow() {
			InterstitialManager.getInstance().showWhenReady(this.activity,
					this.response, AD_UNIT_TRIGGER.DEFAULT, AD_UNIT_TRIGGER.DEFAULT, false);
		}
	}
	
	/**
	 * Dispatches on the trigger's current state. For example, trigger X in LOADING builds the show
	 * at once through showWhenReady with a timeout, and the show is displayed when X's web view
	 * calls ready().
	 */
	public void showInterstitial(Activity activity, CallbackResponse response, AD_UNIT_TRIGGER triggerName) {
		// Reset on every call so the flag reflects only the latest caller; a null trigger then
		// maps to DEFAULT.
		isOldStyleShow = false;

		AD_UNIT_TRIGGER trigger;
		if (triggerName == null) {
			isOldStyleShow = true;
			trigger = AD_UNIT_TRIGGER.DEFAULT;
		} else {
			trigger = triggerName;
		}

		TriggerState triggerState = getTriggerState(trigger);
		switch (triggerState) {
			case SHOWING:
				if (response != null) {
					response.onConfirmation(trigger, CallbackResponse.TYPE.INTERSTITIAL_ALREADY_SHOWING);
				}
				fireEvent(EVENT_TYPE.AD_UNIT_ALREADY_SHOWING, trigger);
				break;

			// ERROR is never stored, so failed triggers also arrive here as NOT_INIT and callers
			// get INTERSTITIAL_NOT_READY.
			case NOT_INIT:
				// if NOT_LOADED and old style then start load
			case ERROR:
				// An old-style show records a pending show, starts the timeout, and then loads.
				// loadUrl later builds the show from pendingOldStyleShow, and ready() displays it.
				if (isOldStyleShow) {
					String message = "OLD STYLE SHOW isOldStyleShowInterstitial state = " + triggerState;
					pendingOldStyleShow = new PendingShow(activity, response);
					scheduleShowTimeout(activity, response, trigger, trigger);
					loadWithCallbacks(trigger);
				} else {
					// Callers that name a trigger must load it first; the show is refused without
					// starting a load.
					reportShowError(trigger, response, triggerState == TriggerState.NOT_INIT ? 
							CallbackResponse.TYPE.INTERSTITIAL_NOT_READY : CallbackResponse.TYPE.INTERSTITIAL_SHOW_ERROR, null);
					Logger.log(String.format(
							"mobileCore SDK: Failed to show %s trigger %s | Ad unit is not ready", 
							AD_UNITS.INTERSTITIAL, WebViewScripts.describe(trigger)), Log.DEBUG);
				}
				break;
			case LOADING:
				showWhenReady(activity, response, trigger, trigger, true);
				break;

			case READY_TO_SHOW:
				// Refused as not ready while the interstitial status flag is set, before any
				// existing show is released.
				if (AdUnitStatus.getFlag(AD_UNITS.INTERSTITIAL, true)) {
					reportShowError(trigger, response, CallbackResponse.TYPE.INTERSTITIAL_NOT_READY, null);
					break;
				}
				if (currentShow != null) {
					currentShow.release();
				}

				// Beyond the state, this also needs feedStore to exist and the ad unit to be
				// inactive in AdUnitStatus.
				if (isReadyToShow(trigger)) {
					AdWebView showingWebView = getAdForTrigger(trigger);
					if (showingWebView == null) {
						reportShowError(trigger, response, CallbackResponse.TYPE.INTERSTITIAL_SHOW_ERROR, null);
						break;
					}

					// Copies the web view's flow type into the shared field so the new show and
					// later reports carry it.
					flowType = showingWebView.getFlowType();
					currentShow = new MraidListener(activity, showingWebView, flowName, flowType, response, this, trigger);
					FeedManager.getInstance().notifyShown(AD_UNITS.INTERSTITIAL);
				} else {
					// Reached when the state says ready but isReadyToShow disagrees, for example
					// while the ad unit is active. Only the event fires here, and the response
					// callback is not called.
					String errorMessage = "InterstitialManager " +
							"READY_TO_SHOW state is not ready from flow";
					logError(errorMessage);
					fireEvent(EVENT_TYPE.AD_UNIT_SHOW_ERROR, trigger);
				}
				
				break;
		}
	}

	/**
	 * Raises the loading indicator, marks the trigger as pending and posts a failure to run after
	 * 10000 ms. given keys pendingShows and feedStore, while adjusted is used for state and
	 * reporting; every caller here passes equal values.
	 */
	private void scheduleShowTimeout(final Activity activity,
			final CallbackResponse response, final AD_UNIT_TRIGGER given, final AD_UNIT_TRIGGER adjusted) {
		final String triggerName = given.value();

		LoadingIndicator.show(activity);

		try {
			pendingShows.put(given.value(), true);
		} catch (Exception e) {
			logException(e,
					"InterstitialManager ## showInterstitial ## state loading");
		}

		// Only the latest pending show keeps a timeout. Earlier pendingShows entries stay until
		// ready() removes them.
		cancelPendingShow();
		pendingShowRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// If ready() already removed the entry, the show succeeded and this runnable
					// does nothing.
					if (pendingShows.optBoolean(triggerName, false)) {
						pendingShows.remove(triggerName);
						LoadingIndicator.hide();
						moveToErrorState(adjusted);
						reportShowError(adjusted, response, CallbackResponse.TYPE.INTERSTITIAL_SHOW_ERROR,
								"show interstitial timeout " + triggerName + " state " + getTriggerState(adjusted));
						// Drops the trigger's stored web view after reporting the timeout.
						feedStore.remove(triggerName);
					}
				} catch (Exception e) {
					logException(
							e,
							" InterstitialManager ## showInterstitial ## mPendingShowRunnable");
				}
			}
		};
		MobileCore.getHandler().postDelayed(pendingShowRunnable, 10000);
	}
	
	/**
	 * Builds the show but does not display it; display waits for ready() or onFlowReady.
	 * showTrigger picks the web view, and reportTrigger is used for callbacks and the show itself.
	 */
	protected void showWhenReady(Activity activity, CallbackResponse response, AD_UNIT_TRIGGER showTrigger,
								 AD_UNIT_TRIGGER reportTrigger, boolean scheduleTimeout) {
		if (AdUnitStatus.getFlag(AD_UNITS.INTERSTITIAL, true)) {
			reportShowError(reportTrigger, response, CallbackResponse.TYPE.INTERSTITIAL_NOT_READY, null);
			return;
		}
		if (currentShow != null) { // release the existing show before replacing it
			currentShow.release();
		}

		AdWebView showingWebView = getAdForTrigger(showTrigger);
		if (showingWebView == null) {
			reportShowError(reportTrigger, response, CallbackResponse.TYPE.INTERSTITIAL_SHOW_ERROR, null);
			return;
		}

		flowType = showingWebView.getFlowType();
		currentShow = new MraidListener(activity, showingWebView, flowName,
				flowType, response, this, reportTrigger);
		
		if (scheduleTimeout) {
			scheduleShowTimeout(activity, response, showTrigger, reportTrigger);
		}
	}

	/**
	 * Returns null when no web view is stored. feedStore must exist: callers come through
	 * isReadyToShow, from LOADING (set only by loadTriggers, which creates feedStore), or from
	 * loadUrl.
	 */
	private AdWebView getAdForTrigger(AD_UNIT_TRIGGER triggerName) {
		return feedStore.find(triggerName.value());
	}

	/**
	 * Scans every state without stopping early; true if any trigger is SHOWING.
	 */
	public boolean isAnyShowing() {
		boolean anyShowing = false;
		for (TriggerState state : triggerStates.values())
			anyShowing |= state == TriggerState.SHOWING;
		return anyShowing;
	}

	/**
	 * All three conditions must hold. For example, READY_TO_SHOW while AdUnitStatus reports the
	 * unit active gives false.
	 */
	public boolean isReadyToShow(AD_UNIT_TRIGGER triggerName) {
		if(feedStore == null)
			return false;
		TriggerState state = getTriggerState(triggerName);
		return state != null && !AdUnitStatus.isActive(AD_UNITS.INTERSTITIAL)
				&& (state == TriggerState.READY_TO_SHOW || state == TriggerState.SHOWING);
	}

	@Override
	public boolean load(AD_UNIT_TRIGGER... triggers) {
		if (isAnyShowing()) {
			Logger.log(String.format(
				"mobileCore SDK: Failed to load %s trigger %s | it is not possible to load %s while it is showing on screen. " +
						"You can load on %s AD_UNIT_DISMISSED event (using the Ad Unit Event Listener)",
				AD_UNITS.INTERSTITIAL, WebViewScripts.describe(triggers), AD_UNITS.INTERSTITIAL, AD_UNITS.INTERSTITIAL), Log.DEBUG);
			// The load-error event is fired and true is returned, so loadWithCallbacks stops
			// without preparing a flow.
			fireEvent(EVENT_TYPE.AD_UNIT_LOAD_ERROR, triggers);
			return true;
		}
		
		boolean startedLoading = super.load(triggers);
		
		if (startedLoading) {
			// Fired for every trigger, not just the requested ones.
			fireEvent(EVENT_TYPE.AD_UNIT_ALREADY_LOADING, TriggerList.all());
		}
		
		return startedLoading;
	}
	
	@Override
	protected void loadWithCallbacks(final AD_UNIT_TRIGGER... triggers) {
		if(load(triggers)) {
			return;
		}
		prepareFlow(new Callback() {
			@Override
			public void onSuccess() {
				loadTriggers(triggers);
			}

			@Override
			public void onFailure() {
				fireEvent(EVENT_TYPE.AD_UNIT_LOAD_ERROR, AD_UNIT_TRIGGER.GENERIC);
				LoadingIndicator.hide();
			}
		});
	}
	
	@Override
	int getAdUnitType() {
		return 2;
	}

	/**
	 * Passed to the FeedStore constructor. Its private constructor means only code inside this
	 * class can create one.
	 */
	final class ConstructorMarker {
		private ConstructorMarker() {
		}
	}

	/**
	 * Synchronized with the state accessors, so a batch of triggers is checked and switched to
	 * LOADING as one step.
	 */
	synchronized void loadTriggers(AD_UNIT_TRIGGER... triggers) {
		if (feedStore == null) {
			feedStore = new FeedStore(new JSONObject(), new ConstructorMarker());
		}
		// If any requested trigger is NOT_INIT, every queued name and every trigger state is
		// discarded first. For example, load(A, B) with A ready and B new clears A too, and both
		// then go from NOT_INIT to LOADING.
		for (AD_UNIT_TRIGGER trigger : triggers) {
			TriggerState triggerState = getTriggerState(trigger);
			if (triggerState == TriggerState.NOT_INIT) {
				triggersToFetch.clear();
				triggerStates.clear();
				break;
			}
		}
		// Only NOT_INIT triggers are queued; the others just report their current state. One feed
		// request then covers all queued names.
		boolean requestsToFetch = false;
		for (AD_UNIT_TRIGGER trigger : triggers) {
			TriggerState triggerState = getTriggerState(trigger);
			switch (triggerState) {
				case NOT_INIT:
					setTriggerState(trigger, TriggerState.LOADING);
					triggersToFetch.add(trigger.value());
					requestsToFetch = true;
					break;
				case LOADING:
					fireEvent(EVENT_TYPE.AD_UNIT_ALREADY_LOADING, trigger);
					break;
				case SHOWING:
					fireEvent(EVENT_TYPE.AD_UNIT_ALREADY_SHOWING, trigger);
					break;
				case READY_TO_SHOW:
					fireEvent(EVENT_TYPE.AD_UNIT_READY, trigger);
					break;
				// in error state we do nothing
			}
		}
		if(requestsToFetch) FeedManager.getInstance().requestFeed(AD_UNITS.INTERSTITIAL);
	}

	@Override
	protected void startLoad() {
		String feedName = createConfig().getFeedName();
		Tracker.trackLoad(feedName, AD_UNIT_TRIGGER.DEFAULT);

		triggersToFetch.add(AD_UNIT_TRIGGER.DEFAULT.value());
		super.startLoad();
	}

	/**
	 * NOT_INIT drops the cached feed but still stores an entry. ERROR removes both the entry and
	 * the cached feed and returns, so it is never stored.
	 */
	private synchronized void setTriggerState(AD_UNIT_TRIGGER triggerName,
			TriggerState triggerState) {
		String trigger = triggerName.value();
		if (triggerState == TriggerState.NOT_INIT) {
			removeCachedFeed(trigger);
		}
		if (triggerState == TriggerState.ERROR) {
			triggerStates.remove(trigger);
			removeCachedFeed(trigger);
			return;
		}
		TriggerState oldState = triggerStates.put(trigger, triggerState);
		String.format("trigger %s from: %s to %s", trigger, (oldState==null) ? TriggerState.NOT_INIT : oldState, triggerState);
	}

	/**
	 * Never returns null or ERROR, because a missing key maps to NOT_INIT.
	 */
	private synchronized TriggerState getTriggerState(AD_UNIT_TRIGGER triggerName) {
		String trigger = triggerName.value();
		TriggerState state = triggerStates.get(trigger);
		if (state == null)
			state = TriggerState.NOT_INIT;
		String.format("trigger %s current: %s", trigger, state);
		return state;
	}

	private void removeCachedFeed(String trigger) {
		cachedFeeds.remove(trigger);
	}

	/**
	 * Safe to call with nothing posted; the field is cleared so a later call does nothing.
	 */
	private void cancelPendingShow() {
		if (pendingShowRunnable == null)
			return;
		MobileCore.getHandler().removeCallbacks(pendingShowRunnable);
		pendingShowRunnable = null;
	}

	/**
	 * Callback first, then the event, then the log when the message is non-empty, then the SHOW
	 * action report. A null response only skips the callback.
	 */
	private void reportShowError(AD_UNIT_TRIGGER trigger, CallbackResponse response, CallbackResponse.TYPE failReason, String errorString) {
		if (response != null) {
			response.onConfirmation(trigger, failReason);
		}
		fireEvent(EVENT_TYPE.AD_UNIT_SHOW_ERROR, trigger);
		if (!TextUtils.isEmpty(errorString)) {
			logError(errorString);
		}
		reportAction(ReportEnums.Action.SHOW, trigger);
	}
	
	/**
	 * Leaves the trigger state alone and does nothing when the trigger is ready. Otherwise it
	 * sends an error report naming where the call came from and always hides the indicator.
	 */
	private void moveToErrorState(AD_UNIT_TRIGGER trigger) {
		if (isReadyToShow(trigger)) {
			return;
		}
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		
		// The fallback origin is the class of the second stack frame. The first frame found in
		// this package clears it, and up to two frames are appended as "method: name:line" with no
		// separator between them.
		int found = 0;
		String origin = stackTrace[1].getClassName();
		try{
			for (StackTraceElement el : stackTrace) {
				String className = el.getClassName();
				if (className!= null && className.contains(getClass().getPackage().getName())) {
					if(found == 0) origin = "";
					origin += "method: " + el.getMethodName() + ":" + el.getLineNumber();
					found++;
				}
				if(found == 2) break;
			}
		} catch (Exception e){}
		
		try{
			ReportBuilder.create(context, ReportEnums.ReportType.REPORT_TYPE_ERROR).withMessage("Interstitial Manager moving to error state from " + origin).send();
		}catch (Exception e){}
		LoadingIndicator.hide();
	}

	////////////////////////////////////////////////WEB VIEW JS BRIDGE////////////////////////////////////////////////


	final class JSFlowBridge extends FeedBridge{

		/**
		 * Stores the names in the manager's shared fields; loadUrl passes flowName on to web
		 * views, and new shows read both.
		 */
		@Override
		public void setFlowNames(String flowType, String flowName) {
			String message = "flow:" + flowType + " , flowName:" + flowName;
			InterstitialManager.this.flowName = flowName;
			InterstitialManager.this.flowType = flowType;
		}

		/**
		 * The requested trigger is the one failed; the received name is only logged.
		 */
		@Override
		public void onWrongTriggerFeed(String triggerId,
				String trigger) {
			AD_UNIT_TRIGGER triggerName = AD_UNIT_TRIGGER
					.parse(triggerId);
			setTriggerState(triggerName, TriggerState.ERROR);
			fireEvent(EVENT_TYPE.AD_UNIT_LOAD_ERROR, triggerName);
			String errorString = "Received feed with wrong trigger ## req: "
					+ triggerName.value() + " rec: " + trigger;
			logError(errorString);
		}

		@Override
		public void onTriggerDisabled(String triggerId) {
			AD_UNIT_TRIGGER triggerName = AD_UNIT_TRIGGER.parse(triggerId);
			setTriggerState(triggerName, TriggerState.ERROR);
			fireEvent(EVENT_TYPE.AD_UNIT_TRIGGER_DISABLED, triggerName);
		}

		@Override
		public void onNotReady(String triggerId) {
			AD_UNIT_TRIGGER triggerName = AD_UNIT_TRIGGER.parse(triggerId);
			setTriggerState(triggerName, TriggerState.ERROR);
			fireEvent(EVENT_TYPE.AD_UNIT_NOT_READY, triggerName);
			LoadingIndicator.hide();
		}
		
		@Override
		public void cacheFeed(String offerwallJson, String trigger) {
			try {
				cachedFeeds.put(trigger, new JSONObject(offerwallJson));
			} catch (JSONException e) {
				logException(e, "JSFlowBridge # cacheFeed # " + offerwallJson);
			}
		}
		
		/**
		 * Returns an empty string when the trigger has no cached feed or the feed has no "id".
		 */
		private String getFeedUniqId(String trigger) {
			String uniqueDownloadId = "";
			try {
				JSONObject feed = cachedFeeds.getJSONObject(trigger);
				uniqueDownloadId = feed.getString("id");
			} catch (Exception e) {
				logException(e, "getFeedUniqId failed");
			}
			return uniqueDownloadId;
			
		}
		
		@Override
		public String getTriggers() {
			JSONObject triggers = new JSONObject();
			JSONArray node = new JSONArray();
			try {
				while(!triggersToFetch.isEmpty()) {
					String triggerName = triggersToFetch.poll();
					if (!TextUtils.isEmpty(triggerName)){
						String message = "FlowConnectorInterstitial | getTriggers | trigger to fetch"
											+ triggerName;
						node.put(triggerName);
					}
				}
				triggers.put("triggers", node);
			} catch (JSONException e) {
				logException(e, "getTriggers");
			}
			return buildTriggers(triggers.toString());
		}

		/**
		 * Ignored for NOT_INIT triggers, failed ones included. Otherwise the stored web view is
		 * stopped, labelled with the trigger, flow id and flow name, and pointed at the flow URL
		 * with the feed's id.
		 */
		public void loadUrl(String url, String flowTitle, String trigger) {
			String uniqueDownloadId = getFeedUniqId(trigger); 
			TriggerState triggerState = getTriggerState(AD_UNIT_TRIGGER.parse(trigger));
			if(triggerState == TriggerState.NOT_INIT){
				return;
			}
			AdWebView showingWebView = feedStore.get(trigger);
			if(showingWebView != null) {
				feedStore.put(trigger, showingWebView);
				showingWebView.stopLoading();
				showingWebView.setTriggerName(trigger);
				showingWebView.setFlowId(flowTitle);
				showingWebView.setFlowName(flowName);
				showingWebView.loadFlow(url, uniqueDownloadId);
				
				// The waiting trigger-less show is replayed after the load starts, so currentShow
				// exists when ready() arrives. It fires on the first web view loaded here,
				// whatever its trigger, and is then cleared.
				if(pendingOldStyleShow != null) {
					pendingOldStyleShow.showNow();
					pendingOldStyleShow = null;
				}
				String message = "loading: url: " + url + " , flowType: "
						+ flowTitle + " trigger: " + trigger;
			}
		}

		/**
		 * Same as loadUrl, except the flow type is passed through to loadFlow.
		 */
		public void loadUrlWithFlow(String url, String flowType,
				String flowTitle, String trigger) {
			String uniqueDownloadId = getFeedUniqId(trigger); 
			TriggerState triggerState = getTriggerState(AD_UNIT_TRIGGER.parse(trigger));
			if(triggerState == TriggerState.NOT_INIT){
				return;
			}
			AdWebView showingWebView = feedStore.get(trigger);
			if(showingWebView != null) {
				feedStore.put(trigger, showingWebView);
				showingWebView.stopLoading();
				showingWebView.setTriggerName(trigger);
				showingWebView.setFlowId(flowTitle);
				showingWebView.setFlowName(flowName);
				showingWebView.loadFlow(url, flowType, uniqueDownloadId);
				
				if(pendingOldStyleShow != null) {
					pendingOldStyleShow.showNow();
					pendingOldStyleShow = null;
				}
			}
		}
		
		@Override
		public void onFlowReady() {
			currentShow.display();
			AdUnitStatus.clear(AD_UNITS.INTERSTITIAL);
			if(isOldStyleShow) startLoad();
		}

		@Override
		public void openReportOffers(String action, String offers) {
			try {
				JSONArray ads = new JSONArray(offers);
				String offerInfo = WebViewScripts.getOfferId(ads.optJSONObject(0));
				if (TextUtils.isEmpty(offerInfo)) {
					ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_RES).withFlow(flowType, flowName).withOffer(action).withOffers(ads).send();
				} else {
					for (int i = 0; i < ads.length(); i++) {
						JSONObject offer = ads.optJSONObject(i);
						offerInfo = WebViewScripts.getOfferId(offer);
						String offerTitle = WebViewScripts.getOfferTitle(offer);
						ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_NEW_REPORT).withOffer(action).withOfferInfo(offerInfo, offerTitle).send();
					}
				}
			} catch (Exception e) {
				logException(e, "InterstitialManager ## openReportOffers");
			}
		}
		@Override
		public void reportFeedRequestError() {
			String errorString = "Failed to bring interstitial feed";
			logError(errorString);
			try {
				// Keys are copied into an array before the map is cleared, so every tracked
				// trigger still gets a LOAD report and a load-error event. Afterwards all triggers
				// read as NOT_INIT.
				Set<String> keys = triggerStates.keySet();
				AD_UNIT_TRIGGER[] triggers = new AD_UNIT_TRIGGER[triggerStates.size()];
				Iterator<String> iter = keys.iterator();
				for (int i = 0; iter.hasNext(); i++){
					triggers[i] = AD_UNIT_TRIGGER.parse(iter.next());
				}
				triggerStates.clear();
				
				for (int i = 0; i < triggers.length; i++) {
					reportAction(ReportEnums.Action.LOAD, triggers[i]);
					fireEvent(EVENT_TYPE.AD_UNIT_LOAD_ERROR, triggers[i]);
				}
			} catch (Exception e) {
				logException(e, "InterstialManager ## reportFeedRequestError");
			}
			LoadingIndicator.hide();
		}

		@Override
		public void setFeedStats(long availableFrom, int totalOffers, Double rewardValue,
				boolean isCapped) {
			AdUnitStatus.setStat(AD_UNITS.INTERSTITIAL, availableFrom);
			AdUnitStatus.setStat(AD_UNITS.INTERSTITIAL, totalOffers);
			AdUnitStatus.setStat(AD_UNITS.INTERSTITIAL, rewardValue.floatValue());
			AdUnitStatus.setStat(AD_UNITS.INTERSTITIAL, isCapped);
		}

		/**
		 * Checks whether the given permission is available.
		 * 
		 * @param perm the permission to check
		 * @return boolean
		 */
		public boolean isPermissionAvailable(String perm) {
			Context context = MobileCore.getContext();
			// Without a context, an error is reported and the answer is false.
			if (context!=null)
			return WebViewScripts.hasPermission(context, perm);
			else
			ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withMessage("Failed to fetch isPermissionAvailable ## context == null ").send();
			return false;
		}
		
	}

	/**
	 * One per web view, answering calls from that web view's page; the trigger, flow id and
	 * controller all come from the wrapped view.
	 */
	final class JSInterstitialBridge extends WebBridge{
		private AdWebView webView;
		protected String fallbackJson;
		protected String videoFolder;

		/**
		 * Falls back to GENERIC when the view's trigger name cannot be parsed.
		 */
		private AD_UNIT_TRIGGER getTrigger (){
			AD_UNIT_TRIGGER fromParse = AD_UNIT_TRIGGER.GENERIC;
			try{
				fromParse = AD_UNIT_TRIGGER.parse(webView.getTriggerName());
			}catch(Exception e){
				logException(e, "JSInterstitialBridge ## getTrigger");
			}
			return fromParse;
		}

		/**
		 * Does nothing when a flow id was captured and the view has since moved to another flow.
		 * Otherwise it calls the page function named by "preparedCallback" with true or false. A
		 * bad JSON or a missing key fails the trigger and destroys the view.
		 */
		private void fireCallback(final Boolean allComplete, final String json, final String flowId) {
			if(flowId != null && !flowId.equals(webView.getFlowId())) {
				return;
			}
			JSONObject obj;
			String callback;
			try {
				obj = new JSONObject(json);
				callback = obj.getString("preparedCallback");
				String message = "JSInterstitialBridge , prepareVideo, calling " + callback;
				WebViewScripts.evaluate(webView, callback + "(" + allComplete.toString() + ");");
			} catch (Exception e) {
				handleErrorState();
				ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withException(e).send();
			}
		
		}
		
		public JSInterstitialBridge(AdWebView webView) {
			super(InterstitialManager.this);
			this.webView = webView;
			fallbackJson = "";
		}

		@Override
		public String getOfferwallJson() {
			String dataString = "";
			try {
				JSONObject feed = null;
				if (cachedFeeds != null) {
					feed = cachedFeeds.getJSONObject(webView.getTriggerName());
					String message = "JSInterstitialBridge, getOfferwallJson json: "
							+ (feed != null ? feed : "no feed");
				}
				if (feed != null) {
					dataString = feed.toString();
				}

			} catch (Exception e) {
				String infoString = "IM getOffJson ##webView tr: "
						+ (webView != null ? webView.getTriggerName()
								: "tr are unavailable") + " fk: " + getCachedKeys();
				logException(e, infoString);
			}
			return dataString;
		}
		
		/**
		 * Space-separated cached trigger names, used only in log text.
		 */
		private String getCachedKeys() {
			StringBuilder builder = new StringBuilder();
			if (cachedFeeds != null) {
				Iterator<String> it = cachedFeeds.keys();
				while (it.hasNext())
					builder.append(String.valueOf(it.next())).append(" ");
			} else
				builder.append("keys are unavailable");
			return builder.toString();
		}

		@Override
		public String getFallbackOfferwallJson() {
			return "";
		}

		public void mraidOpenUrl(String url) {
			String message = "JSInterstitialBridge , mraidOpenUrl | url=" + url;
			Context context = MobileCore.getContext();
			try {
				// FLAG_ACTIVITY_NEW_TASK is needed because the shared context may not be an
				// Activity.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
				String errorMessage = "JSInterstitialBridge , mraidOpenUrl, failed to fire ACTION_VIEW intent for url=" + url;
				ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withException(e).send();
			}
			// The click is reported even when starting the viewer failed.
			webView.getController().reportClick();
		}

		public void mraidPlayVideo(String uri) {
			String message = "JSInterstitialBridge , mraidPlayVideo | uri=" + uri;
			Context context = MobileCore.getContext();
			
			try{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(Uri.parse(uri), "video/*");
				context.startActivity(i);
			}catch(Exception e){
				ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withException(e).send();
			}
		}

		public void mraidClose() {
			webView.getController().onInterstitialQuit();
		}

		public void mraidUseCustomClose(boolean shouldUseCustomClose) {
			String message = "JSInterstitialBridge , mraidUseCustomClose | shouldUseCustomClose=" + shouldUseCustomClose;
			webView.getController().setCustomClose(shouldUseCustomClose);
		}

		public void mraidExpand() {
			webView.getController().setState("expanded");
		}
		@Override
		public void handleClickedOffer(String offerJsonStr,
				boolean isClickUrlValid) {
			JSONObject offer;
			try {
				String message = "offerJsonStr:" + offerJsonStr;
				offer = new JSONObject(offerJsonStr);
				getCurrentShow().handleClick(offer, isClickUrlValid);
				fireEvent(EVENT_TYPE.AD_UNIT_CLICK, getTrigger());
				Tracker.track(TrackingEvent.Type.INTERSTITIAL_IMPRESSION_TO_CLICK,
						new EventParams.Entry("offer", Tracker
								.encodeOffer(offer)));
				Tracker.track(TrackingEvent.Type.INTERSTITIAL_CLICK_TO_START);
			} catch (JSONException e) {
				logException(e, "JSInterstitialBridge ## handleClickedOffer ## offer " + offerJsonStr);
			}
		}

		@Override
		public void ready(boolean isFallback) {
			String message = "JSInterstitialBridge, ready | mWebViewWithLoadState id=" + webView.getTriggerName();
			AD_UNIT_TRIGGER triggerName = getTrigger();
			TriggerState readyTriggerState = getTriggerState(triggerName);
			if(readyTriggerState == TriggerState.NOT_INIT){
				return;
			}
			if(webView.isMraid()) {
				MraidController controller = new MraidController(webView);
				controller.initialize(this.getOfferwallJson());
				webView.attachController(controller);
			}
			if (readyTriggerState == TriggerState.LOADING) {
				setTriggerState(triggerName, TriggerState.READY_TO_SHOW);
				try {
					String trigger = triggerName.value();
					if (pendingShows.optBoolean(trigger, false)) {
						pendingShows.remove(trigger);
						LoadingIndicator.hide();
						if (!AdUnitStatus.isActive(AD_UNITS.INTERSTITIAL)) {
							currentShow.display();
							if(isOldStyleShow) startLoad();
							AdUnitStatus.clear(AD_UNITS.INTERSTITIAL);
						}

						cancelPendingShow();
					}
				} catch (Exception e) {
					logException(e,
							"InterstitialManager ## ready## mPendingWebInterstitialShow");
				}
			    fireEvent(EVENT_TYPE.AD_UNIT_READY, triggerName);
			}
			else if(isOldStyleShow){
				String feedName = createConfig().getFeedName();
				Tracker.trackReady(feedName, AD_UNIT_TRIGGER.DEFAULT);
			}
			webView.clearHistory();
			if(webView != null) webView.setAttached(true);
		}

		@Override
		public void handleErrorState() {
			String triggerNameStr = webView.getTriggerName();
			if(!TextUtils.isEmpty(triggerNameStr)) {
				setTriggerState(AD_UNIT_TRIGGER.parse(triggerNameStr),
						TriggerState.ERROR);
				fireEvent(EVENT_TYPE.AD_UNIT_LOAD_ERROR,
						AD_UNIT_TRIGGER.parse(triggerNameStr));
			}
			webView.destroyView();
		}
		@Override
		public BaseWebView getCurrentWebView() {
			return webView;
		}

		/**
		 * Only the failure path is wired here: it reports the offer and calls the page callback
		 * with false. A bad offer JSON is reported without calling back.
		 */
		public void prepareLinkForOffer(String offerJsonStr,
				final String callBackMethodStr) {
			try {
				final JSONObject offer = new JSONObject(offerJsonStr);

				RedirectResolver.ErrorListener redirectCallback = new RedirectResolver.ErrorListener() {

					@Override
					public void onError() {
						ReportBuilder
								.create(ReportEnums.ReportType.REPORT_TYPE_ERROR)
								.withMessage(
										"Redirection webview error | offerInfo: "
												+ describeOffer(offer))
								.send();
						WebViewScripts.evaluate(webView, callBackMethodStr
								+ "(false)");
					}
				};

				prepareRedirect(offer, redirectCallback);

			} catch (Exception e) {
				ReportBuilder
						.create(ReportEnums.ReportType.REPORT_TYPE_ERROR)
						.withException(e,
								"JSInterstitialBridge | prepareLinkForOffer | failed")
						.send();
			}
		}

		/**
		 * Reports whether a click URL was resolved. A null URL becomes an empty string; others go
		 * through formatReturnStringValue.
		 */
		public String getClickUrl(String offerId) {
			RedirectResolver resolver = RedirectResolver
					.getInstance(context);
			String clickUrl = resolver.resolve(offerId);
			String message = "JSInterstitialBridge , getClickUrl | mWebView id=" + webView.getId()
									+ " | final click url = " + clickUrl + " | offerId = " + offerId;
			ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_EVENT).withEvent(
					"offerwall", "pre_redirection",
					String.valueOf(!TextUtils.isEmpty(clickUrl))).send();
			if(clickUrl == null) return "";
			else return formatReturnStringValue(clickUrl);

		}

		/**
		 * Below API 14 the page is told false at once. Otherwise the videos folder under cacheDir
		 * is created on first use, and getJSONArray throws when "data" is missing, which is
		 * reported.
		 */
		public void prepareVideo(final String videoJsonStr) {
			final String flowId = webView.getFlowId();
			final JSONObject obj;
			if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				fireCallback(false, videoJsonStr, flowId);
				return;
			}
			try {
				obj = new JSONObject(videoJsonStr);
				JSONArray data = obj.getJSONArray("data");
				if(videoFolder == null){
					videoFolder = cacheDir + "/videos";
					File folder = new File(videoFolder);
					if (!folder.exists()){
						folder.mkdir();
					}
				}
				
				VideoDownloader.download(obj, videoFolder, videoFolder, new WebViewScripts.Callback() {
					@Override
					public void onComplete(boolean allComplete) {
						String message = "JSInterstitialBridge , prepareVideo, allComplete " + allComplete;
						// Download results for a flow the view has since left are dropped.
						if(flowId != null && !flowId.equals(webView.getFlowId())) {
							return;
						}
						if(allComplete){
							fireCallback(allComplete, videoJsonStr, flowId);
							clearOldVideos();
						}
						else {
							handleErrorState();
						}
					}

					// Keeps the newest cache_num files (default 3). For example, five files with
					// cache_num 3 sort newest first and indices 3 and 4, the two oldest, are
					// deleted.
					private void clearOldVideos() {
						File folder = new File(videoFolder);
						if(!folder.exists()){
							return;
						}
						
						final File[] files = folder.listFiles();
						if(files == null){
							return;
						}
						
						String message = "JSInterstitialBridge , clearOldVideos, folder " + folder + " has " + files.length + " files";
						// newest files first
						Arrays.sort(files, new Comparator<File>() {
							@Override
							public int compare(File file1, File file2) {
								// Arguments are swapped so larger lastModified values sort first.
								return Long.valueOf(file2.lastModified()).compareTo(file1.lastModified());
							}
						});
						int cacheNum = obj.optInt("cache_num", 3);
						for (int i = cacheNum; i < files.length; i++) {
							String deleteMessage = "JSInterstitialBridge , clearOldVideos, deleting " + files[i].getName();
							files[i].delete();
						}
					}
					
				});
			} catch (Exception e) {
				ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withException(e).send();
			}
		
		}
		
		/**
		 * Below API 14 this does nothing. The file must exist and resolve inside the videos
		 * folder; a name like ../x resolves outside and is reported as not found.
		 */
		public void playVideo(String filename, String offerJsonStr,
				String configJsonStr) {
			if(Build.VERSION.SDK_INT  < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				return;
			}
			File f = new File(videoFolder + "/" + filename);
			if(f.exists() && isInsideFolder(new File(String.valueOf(videoFolder)), f)){
				InterstitialVideoActivity.start(context, f.getAbsolutePath(), offerJsonStr, configJsonStr, webView.getTriggerName());
			}
			else{
				ReportBuilder.create(ReportEnums.ReportType.REPORT_TYPE_ERROR).withMessage("Video file " + f.getName() + " not found").send();
			}
		
		}

		/**
		 * The trailing separator stops a sibling such as "videos2" from matching "videos". Any
		 * IOException counts as outside.
		 */
		private boolean isInsideFolder(File folder, File file) {
			try {
				String base = folder.getCanonicalPath() + File.separator;
				return file.getCanonicalPath().startsWith(base);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * Forwards to the current show if one exists; the flag decides whether the interstitial
		 * closes too.
		 */
		public void closeVideo(boolean shouldCloseInterstitial) {
			if(currentShow != null) {
				currentShow.close(shouldCloseInterstitial);
			}
			
		}
	}	
	
}
