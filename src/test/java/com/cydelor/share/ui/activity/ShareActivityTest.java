/*
 * Tests how ShareActivity finishes and what it shows. Each test starts a new activity on an image
 * Uri in the cache folder, with a chosen call-from value. returnType runs the main looper and then
 * reads the result code and the "shareActivityReturnType" extra the activity set when finishing.
 * The tests also check that the camera button's label follows the call-from extra, and that the
 * rate button sends a market Uri or shows a toast when no store can open it.
 */
package com.cydelor.share.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cydelor.share.ShareIds;
import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The image file is only named, never written: these tests read buttons, labels and results,
	 * not the image itself.
	 */
	private ShareActivity start(Integer callFrom) {
		File image = new File(app.getCacheDir(), "share.png");
		Intent intent = new Intent(app, ShareActivity.class).setData(Uri.fromFile(image))
				.putExtra("shareImagePath", image.getPath());
		// A null callFrom leaves the extra out altogether, which is how the test reaches the
		// default label.
		if (callFrom != null)
			intent.putExtra("shareActivityCallFrom", callFrom);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/**
	 * Idles the main looper first so that any finish posted by a click has run before the result
	 * is read.
	 */
	private static int returnType(ShareActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// -1 marks a missing extra, so a result that lacks the return type fails the equality
		// checks instead of passing by chance.
		return shadowOf(activity).getResultIntent().getIntExtra("shareActivityReturnType", -1);
	}

	@Test
	public void buttonsFinishWithTheirReturnType() {
		ShareActivity back = start(1);
		back.findViewById(ShareIds.share_back_image).performClick();
		assertEquals(0, returnType(back));

		ShareActivity home = start(1);
		home.findViewById(ShareIds.share_home_image).performClick();
		assertEquals(1, returnType(home));

		ShareActivity camera = start(1);
		camera.findViewById(ShareIds.share_overlay_go_to_camera).performClick();
		assertEquals(2, returnType(camera));

		// The hardware back key gives return type 0, the same as the back button, while home gives
		// 1 and go-to-camera gives 2.
		ShareActivity backKey = start(1);
		backKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, returnType(backKey));
	}

	@Test
	public void labelFollowsCallFrom() {
		// With call-from 0 the go-to-camera view reads as go-to-gallery; 0 is also the value the
		// editor's save hands to this screen.
		TextView fromEditor = (TextView) start(0).findViewById(ShareIds.share_overlay_go_to_camera);
		assertEquals(app.getString(R.string.share_overlay_go_to_gallery), fromEditor.getText().toString());
		TextView byDefault = (TextView) start(null).findViewById(ShareIds.share_overlay_go_to_camera);
		assertEquals(app.getString(R.string.share_overlay_go_to_camera), byDefault.getText().toString());
	}

	@Test
	public void rateOpensTheStoreOrToastsWithoutOne() {
		// With checkActivities on, the shadow refuses to start an intent that no activity
		// resolves, so the first tap has to fall back to the no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShareActivity activity = start(1);
		activity.findViewById(ShareIds.share_overlay_ratingus).performClick();
		assertEquals(app.getString(R.string.text_not_installed_market_app), ShadowToast.getTextOfLatestToast());

		// A registered activity that takes VIEW with the market scheme is all the second tap needs
		// to resolve its intent.
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
		activity.findViewById(ShareIds.share_overlay_ratingus).performClick();
		assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
				shadowOf(activity).getNextStartedActivity().getData());
	}
}
