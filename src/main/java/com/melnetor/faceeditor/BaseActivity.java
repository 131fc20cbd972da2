/*
 * Base for the app's activities. onCreate writes the display size into the shared AppState and
 * creates the handler; messages posted to that handler reach dispatchMessage, which acts on their
 * what code. Analytics are notified on every pause and resume.
 */
package com.melnetor.faceeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.melnetor.analytics.Analytics;
import com.melnetor.util.AppHelper;
import com.melnetor.util.DebugUtil;
import com.melnetor.util.ViewUtil;

public class BaseActivity extends Activity {
	public AppState appState = AppState.getInstance();
	public ActivityHandler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Analytics.init(this);
		
		Display disp = getWindowManager().getDefaultDisplay();
		// Every activity creation overwrites the shared screen size with that of the current
		// default display.
		appState.screenWidth = disp.getWidth();
		appState.screenHeight = disp.getHeight();
		// The handler only exists after onCreate, so messages can't be posted to it before then.
		handler = new ActivityHandler(this);
	}
	
	@Override
	protected void onPause(){
		Analytics.onActivityPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Analytics.onActivityResume(this);
	}
	
	@Override
	public void startActivityForResult (Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every start for a result, including one from message 4097, gets the slide animation.
		overridePendingTransition(AnimRes.slide_in, AnimRes.slide_out);
	}
	
	@Override
	public void finish () {
		super.finish();
	}
	
	protected void dispatchMessage(Message msg) {
		switch (msg.what) {
		
		// open activity
		case 4097:
			startActivityForResult((Intent)msg.obj, msg.arg1);
			break;
			
		// finish activity
		case 4098:
			finish();
			break;
			
		// show toast
		case 4100:
			// arg1 carries what the toast shows and must be nonzero; arg2 is passed on as the
			// duration.
			boolean hasText = (msg.arg1 != 0) ? true : false;
			DebugUtil.assertTrue(hasText);
			int duration = msg.arg2;
			if (duration == 0) {
				duration = 0;
			}
			ViewUtil.show(appState.context, duration, msg.arg1);
			break;
			
		// show progress
		case 4101: 
			DebugUtil.assertTrue(msg.obj instanceof Runnable);
			AppHelper.showProgressDialog(this, (Runnable)msg.obj, handler);
			break;
			
		// show progress immediately
		case 4102: 
			DebugUtil.assertTrue(msg.obj instanceof Runnable);
			final Dialog dlg = new Dialog(this, StyleRes.Theme_dialog);
	        dlg.setContentView(LayoutRes.camera_panel_progress);
	        dlg.show();
	        Runnable task = (Runnable)msg.obj;
	        // The task runs on this handler's thread 50 ms after the dialog is shown, and the
	        // dialog is dismissed only after the task returns.
	        handler.postDelayed(new DismissingRunnable(this, task, dlg), 50);
			break;
		
		// clear keep-screen-on flag
		case 4099:
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			break;
			
		default:
			// An unknown what code is logged and then fails the debug assertion.
			DebugUtil.logError("BaseActivity", "invalaid message %d", msg.what);
			DebugUtil.assertTrue(false);
			break;
		}
	}
}
