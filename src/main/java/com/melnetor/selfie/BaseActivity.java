/*
 * Base for the app's activities. On creation it records the display size into the shared AppState
 * singleton, and it reports pause and resume to Analytics. It plays a slide animation whenever an
 * activity is started for a result, and it acts on integer-coded Messages that start or finish
 * activities, let the screen sleep or show a view through ViewUtil. The handler is built in
 * onCreate, so keepScreenOn and allowScreenSleep need onCreate to have run first.
 */
package com.melnetor.selfie;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.WindowManager;

import com.melnetor.analytics.Analytics;
import com.melnetor.faceeditor.AppState;
import com.melnetor.selfie720.R;
import com.melnetor.util.DebugUtil;
import com.melnetor.util.ViewUtil;

public class BaseActivity extends FragmentActivity {
	
	protected Typeface typeface = null;
	/**
	 * Shared singleton: each subclass's onCreate overwrites its screen width and height with the
	 * current display's values.
	 */
	public AppState appConfig = AppState.getInstance();
	public MessageHandler handler = null;
	
	public void finishActivity() {
		super.finish();
	}
	
	/**
	 * Calls the framework's startActivityForResult directly, so the slide animation added by the
	 * override below is not played.
	 */
	public void startActivityRaw(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Accepts the msg.what codes 4097 to 4100; any other code is logged and then fails an
	 * assertion.
	 */
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		// start the activity in msg.obj with request code arg1
		case 4097:
			startActivityForResult((Intent) msg.obj, msg.arg1);
			break;
		case 4098:
			finish();
			break;
		// let the screen turn off again
		case 4099:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			break;
		case 4100:
			// arg1 must be non-zero here; both arguments are passed on to ViewUtil.show.
			DebugUtil.assertTrue(msg.arg1 != 0);
			if (msg.arg2 == 0)
				msg.arg2 = 0;
			ViewUtil.show(appConfig.context, msg.arg2, msg.arg1);
			break;
		default:
			DebugUtil.logError(
					"BaseActivity", "invalaid message %d", msg.what);
			DebugUtil.assertTrue(false);
		}
	}

	protected void allowScreenSleep() {
    	// Removes any queued 4099 message before clearing the flag, so the queue holds no second
    	// clear for the same request.
    	handler.removeMessages(4099);
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void keepScreenOn() {
    	// Drops queued 4099 messages first, so a clear still waiting in the queue cannot undo the
    	// keep-screen-on flag set here.
    	handler.removeMessages(4099);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display display = getWindowManager().getDefaultDisplay();
		// These values come from the default display at creation time and are not updated later by
		// this class.
		appConfig.screenWidth = display.getWidth();
		appConfig.screenHeight = display.getHeight();
		handler = new MessageHandler(this);
	}
	@Override
	protected void onPause() {
		Analytics.onActivityPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onActivityResume(this);	
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every start-for-result, including those made from message 4097, gets the slide_in and
		// slide_out transition.
		overridePendingTransition( R.anim.slide_in, R.anim.slide_out );
	}

}
