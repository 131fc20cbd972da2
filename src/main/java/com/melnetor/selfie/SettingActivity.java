/*
 * Settings screen that routes every button through one onClick switch. The "dev_reply" flag in the
 * "setting_pref" preferences drives the new-reply badge, and opening feedback clears it. Reset
 * shows a confirm dialog whose listeners are built around this activity. onDialogConfirm writes
 * the defaults into CameraConfig.
 */
package com.melnetor.selfie;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.cydelor.activities.modelsearch.GlobalModelSearchActivity;
import com.melnetor.selfie.camera.CameraConfig;
import com.melnetor.selfie.dialog.AlterDialogHelper;
import com.melnetor.selfie720.R;
import com.umeng.fb.FeedbackAgent;

/**
 * Settings: feedback with its developer-reply badge, the model-search page, and restoring the
 * camera's default settings after a confirm dialog.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	Dialog alterDialog = null;
	View devReplyView = null;
	/**
	 * Created once in onCreate and reused for every later write.
	 */
	SharedPreferences.Editor preferencesEditor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		SharedPreferences preferences = getSharedPreferences("setting_pref", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		devReplyView = findViewById(R.id.setting_feedback_new);
		devReplyView.setVisibility(preferences.getBoolean("dev_reply", false) ? View.VISIBLE : View.GONE);

		findViewById(R.id.setting_back_btn).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);
		findViewById(R.id.setting_model_search).setOnClickListener(this);
		findViewById(R.id.setting_reset).setOnClickListener(this);

		// A feedback sync starts every time the activity is created, with a listener tied to this
		// activity.
		new FeedbackAgent(this).getDefaultConversation().sync(new DevReplyListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_btn:
			finish();
			break;
		case R.id.setting_feedback:
			// The badge and the stored flag are cleared together. commit writes synchronously,
			// before the feedback screen opens.
			devReplyView.setVisibility(View.GONE);
			preferencesEditor.putBoolean("dev_reply", false);
			preferencesEditor.commit();
			new FeedbackAgent(this).startFeedbackActivity();
			break;
		case R.id.setting_model_search:
			startActivity(new Intent(this, GlobalModelSearchActivity.class));
			break;
		case R.id.setting_reset:
			alterDialog = AlterDialogHelper.createAlterDialog(this, null,
					getString(R.string.setting_reset_confirm),
					new SettingConfirmClickListener(this), new SettingItemClickListener(this));
			alterDialog.show();
			break;
		}
	}

	void dismissDialog(Dialog dialog) {
		// Ignores a null dialog and one that is no longer showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Restores the camera settings that CameraConfig keeps to their defaults.
	 */
	void onDialogConfirm() {
		CameraConfig config = CameraConfig.getInstance(this);
		// Sets filter 0, both effects off, touch capture off and timer 0, which the camera panel
		// shows as no timer.
		config.setLastFilterIndex(0);
		config.setBlurEnabled(false);
		config.setVignetteEnabled(false);
		config.setTouchCaptureEnabled(false);
		config.setDelayCaptureTimer(0);
	}
}
