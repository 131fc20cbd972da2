/*
 * Checks SettingActivity's reset, feedback and model-search entries under Robolectric. State lives
 * in CameraConfig and in SharedPreferences files tied to the application, so it persists across
 * activities within one test. Each stage therefore builds a fresh activity with setup() after
 * writing preferences, and that activity reads the new state when it is created.
 */
package com.melnetor.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.cydelor.activities.modelsearch.GlobalModelSearchActivity;
import com.melnetor.selfie.camera.CameraConfig;
import com.melnetor.selfie720.R;
import com.umeng.fb.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * The application context shares its preference files and CameraConfig with every activity
	 * built in the test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void resetAsksFirstAndOnlyConfirmRestoresTheCameraSettings() {
		CameraConfig config = CameraConfig.getInstance(context);
		// Non-default values, so that a reset is visible and a cancelled reset can be told apart
		// from one that ran.
		config.setTouchCaptureEnabled(true);
		config.setDelayCaptureTimer(5);
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		activity.findViewById(R.id.setting_reset).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.alter_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel only dismisses the dialog; the settings stay as they were set.
		assertTrue(config.isTouchCaptureEnabled());

		activity.findViewById(R.id.setting_reset).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.alter_dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(config.isTouchCaptureEnabled());
		// Confirm restores the defaults: touch capture off and a capture delay of 0 seconds.
		assertEquals(0, config.getDelayCaptureTimer());
	}

	@Test
	public void developerReplyShowsTheBadgeAndFeedbackOpensTheConversation() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View badge = activity.findViewById(R.id.setting_feedback_new);
		assertEquals(View.GONE, badge.getVisibility());

		// A conversation of one user message and one developer reply, written before the activity
		// below is created so that it reads the reply there.
		context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE).edit()
				.putString("conversation", "[{\"dev\":false,\"content\":\"hi\"},{\"dev\":true,\"content\":\"thanks\"}]")
				.commit();
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		badge = activity.findViewById(R.id.setting_feedback_new);
		SharedPreferences prefs = context.getSharedPreferences("setting_pref", Context.MODE_PRIVATE);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Besides showing the badge, the activity records the unread reply as dev_reply in
		// setting_pref.
		assertTrue(prefs.getBoolean("dev_reply", false));

		activity.findViewById(R.id.setting_feedback).performClick();
		assertEquals(ConversationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Opening the conversation hides the badge on this screen at once.
		assertEquals(View.GONE, badge.getVisibility());

		// The reply is read: coming back leaves the badge off, until the developer replies again.
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.setting_feedback_new).getVisibility());
		// A second developer reply is added, which must bring the badge back on the next start.
		context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE).edit()
				.putString("conversation", "[{\"dev\":false,\"content\":\"hi\"},{\"dev\":true,\"content\":\"thanks\"},"
						+ "{\"dev\":true,\"content\":\"fixed\"}]")
				.commit();
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_feedback_new).getVisibility());
	}

	@Test
	public void modelSearchEntryOpensThePageAndBackLeaves() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.setting_model_search).performClick();
		assertEquals(GlobalModelSearchActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.setting_back_btn).performClick();
		// The back button finishes the settings screen.
		assertTrue(activity.isFinishing());
	}
}
