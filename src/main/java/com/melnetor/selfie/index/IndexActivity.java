/*
 * Home screen with three image buttons: camera, gallery and settings. Each tap opens its activity
 * and logs an analytics event. On resume, builds not from Google Play check for updates through
 * the Umeng update agent. The response is cached in appInfo and shared with UpdateCheckListener,
 * and updateDialog stays non-null once shown, which prevents showing the dialog twice. The back
 * button may first show a "like app" dialog, gated by a remote config flag and a SharedPreferences
 * counter. The window background is a cached open-screen bitmap when one exists.
 */
package com.melnetor.selfie.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.analytics.Analytics;
import com.melnetor.gallery.GalleryActivity;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.camera.CameraActivity;
import com.melnetor.selfie.openscreen.OpenScreenManager;
import com.melnetor.selfie720.R;
import com.melnetor.util.AppHelper;
import com.melnetor.util.DeviceInfo;
import com.melnetor.util.MiscUtil;
import com.cydelor.share.dispatch.ToastUtils;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.xploom.ads.wrapper.PloomWrapperActivity1458895424342;

import java.util.HashMap;

public class IndexActivity extends PloomWrapperActivity1458895424342 implements View.OnClickListener {
	/**
	 * Once created, this stays non-null until onDestroy, even after being dismissed, so
	 * checkUpdate shows at most one dialog per activity instance.
	 */
	Dialog updateDialog;
	private ImageView cameraImage = null;
	private ImageView editorImage = null;
	private ImageView settingImage = null;
    private Handler handler = new Handler();

	void dismissDialog(Dialog dialog) {
		if (dialog != null) dialog.dismiss();
	}

	private void initViews() {
		cameraImage = (ImageView) findViewById(R.id.index_camera_image);
		cameraImage.setOnClickListener(this);
		editorImage = (ImageView) findViewById(R.id.index_editor_image);
		editorImage.setOnClickListener(this);
		settingImage = (ImageView) findViewById(R.id.index_setting_image);
		settingImage.setOnClickListener(this);
	}

	/**
	 * With no network, nothing happens. A cached response is reused without a new request;
	 * otherwise a request is sent, and the listener handles the reply.
	 */
	private void checkUpdate() {
		Log.d("checkUpdate", "start");
		if (!(MiscUtil.isNetworkConnected(appInfo.context))) return;

		if (appInfo.updateResponse != null) {
			if (updateDialog == null && appInfo.updateResponse.hasUpdate) {
				showUpdateDialog();
			}
		}
		else {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			// Auto-popup is off, so the listener is the only place that shows the dialog.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			UmengUpdateAgent.update(this);
		}
	}

	/**
	 * Relies on appInfo.updateResponse having been filled by an earlier check.
	 */
	final void startDownload() {
		if (!(MiscUtil.isNetworkConnected(appInfo.context))) {
			ToastUtils.showToast(IndexActivity.this, R.string.common_network_error);
			return;
		}
		UmengUpdateAgent.startDownload(this, appInfo.updateResponse);
	}

	final void showUpdateDialog() {
		updateDialog = new Dialog(this, R.style.Theme_dialog);
		updateDialog.setContentView(R.layout.dialog_update);
		((TextView) updateDialog.findViewById(R.id.update_version)).setText(appInfo.updateResponse.version);
		((TextView) updateDialog.findViewById(R.id.update_exitor)).setText(appInfo.updateResponse.updateLog);
		updateDialog.findViewById(R.id.cancel_image).setOnClickListener(new CancelClickListener(this));
		updateDialog.findViewById(R.id.dialog_rightbutton).setOnClickListener(new DownloadClickListener(this));
		// A touch outside does not close the dialog; only the two buttons do.
		updateDialog.setCanceledOnTouchOutside(false);
		// A dialog shown on a finishing activity would have no window to attach to.
		if (!isFinishing()) updateDialog.show();
	}

	@Override
	public void onBackPressed() {
        String value = MobclickAgent.getConfigParams(this, "ShowLikeApp");
        // The prompt is considered only when the remote parameter is exactly "on"; null or any
        // other value means a normal back.
        if (null == value || !value.equals("on")) {
            super.onBackPressed();
            return;
        }

	    SharedPreferences sp = getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE);
	    // When saveVersionIfAbsent returns true, the "likeapp20151130" preferences are wiped
	    // before they are read.
	    if (appInfo.saveVersionIfAbsent("likeapp20151130")) {
	        SharedPreferences.Editor editor = sp.edit();
	        editor.clear();
	        editor.commit();
	    }

		// With the defaults, count 1 is below limit 2, so the dialog is not shown until a count
		// has been stored.
		int count = sp.getInt("launchCountIn7days", 1);
		int limit = sp.getInt("limitlaunchlength", 2);

		// All four conditions must hold: not shown today, count at least the limit, network
		// available, and not already accepted. The day is marked before showing, so the dialog
		// appears at most once per day.
		if (!AppHelper.wasShownToday(sp) && count >= limit && MiscUtil.isNetworkConnected(this) && !sp.getBoolean("likeappOk", false)) {
			AppHelper.markShownToday(sp);
			AppHelper.showLikeAppDialog(this, false);
        } else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		initViews();
		AppHelper.recordLikeAppLaunch(this);
		// The current open-screen promotion, cached by an earlier launch, is the home screen's
		// background.
		Bitmap openScreen = OpenScreenManager.getInstance().getOpenScreenBitmap(this);
		// Without a cached bitmap, the theme's default background stays.
		if (openScreen != null) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), openScreen));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onResume() {
		// The update check runs before super.onResume and only for builds not from Google Play.
		if (DeviceInfo.isNotGooglePlay(this)) {
			checkUpdate();
		}
		super.onResume();
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		dismissDialog(updateDialog);
		updateDialog = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Holds one key naming the tapped button; any other view id logs the event with an empty
		// map.
		HashMap<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.index_camera_image:
			map.put("camera", "on");
			startActivity(new Intent(this, CameraActivity.class));

			break;

		case R.id.index_editor_image:
			map.put("gallery", "on");
			startActivity(new Intent(this, GalleryActivity.class));

			break;
		case R.id.index_setting_image:
			map.put("setting", "on");
			startActivity(new Intent(this, SettingActivity.class));
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			break;
		}
		Analytics.logEventWithParams(this, "main_page_event", map);
	}
}
