/*
 * Tests AppHelper's preference-backed prompts and unlocks: the like-app dialog and its no-thanks,
 * feedback and rate buttons, filter unlocking by launch count or by a daily streak, the new-filter
 * name list, the collage unlock, and two dialogs that report their closing through callbacks.
 * Tests read the preference files AppHelper writes straight through the application context. The
 * @After hook resets FilterLibrary's static unlock flags, which outlive a test's application.
 */
package com.melnetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melnetor.filter.FilterLibrary;
import com.melnetor.selfie720.R;
import com.umeng.fb.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

	private final Application context = RuntimeEnvironment.getApplication();

	private SharedPreferences likePrefs() {
		return context.getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the dialog through ShadowDialog, which keeps the one most recently shown.
	 */
	private Dialog showLikeDialog(Activity activity) {
		AppHelper.showLikeAppDialog(activity, false);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void noThanksResetsTheCountersAndRaisesTheLimitUpToEight() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Two recorded launches give a count of 2, so the later reset has something to clear.
		AppHelper.recordLikeAppLaunch(context);
		AppHelper.recordLikeAppLaunch(context);
		assertEquals(2, likePrefs().getInt("launchCountIn7days", 0));

		// Each no-thanks closes the dialog and raises the stored limit: 6, then 8, then it stays
		// at 8.
		for (int expected : new int[] {6, 8, 8}) {
			Dialog dialog = showLikeDialog(activity);
			dialog.findViewById(R.id.btn_no_thanks).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(expected, likePrefs().getInt("limitlaunchlength", 0));
		}
		// The defaults of -1 show that the count and last launch time are stored as 0, not just
		// removed.
		assertEquals(0, likePrefs().getInt("launchCountIn7days", -1));
		assertEquals(0, likePrefs().getLong("lastlaunchtime", -1));
	}

	@Test
	public void feedbackOpensTheFeedbackScreenOrToastsOffline() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With the default network, feedback marks the app as liked and opens the feedback
		// conversation.
		showLikeDialog(activity).findViewById(R.id.btn_feedback).performClick();
		assertTrue(likePrefs().getBoolean("likeappOk", false));
		assertEquals(ConversationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// With the default network inactive, feedback starts no activity and shows only the
		// network-error toast.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		showLikeDialog(activity).findViewById(R.id.btn_feedback).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStoreLinkOrToastsWithoutAStore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
		// when no activity resolves the intent, as for the market link here, and the helper shows
		// the no-store toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		showLikeDialog(activity).findViewById(R.id.btn_ok_sure).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.text_not_installed_market_app), ShadowToast.getTextOfLatestToast());

		shadowOf(activity.getApplication()).checkActivities(false);
		showLikeDialog(activity).findViewById(R.id.btn_ok_sure).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// With the check off, the intent is only recorded; its data is the market link for this
		// app's package.
		assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
	}

	/** The unlock flags are static: put them back so other tests see the filters locked. */
	@After
	public void lockFiltersAgain() throws Exception {
		for (String name : new String[] {"princessUnlocked", "believeUnlocked"}) {
			Field field = FilterLibrary.class.getDeclaredField(name);
			field.setAccessible(true);
			// A null target works because both fields are static.
			field.setBoolean(null, false);
		}
	}

	private SharedPreferences unlockPrefs() {
		return context.getSharedPreferences("isFilterUnlocked", Context.MODE_PRIVATE);
	}

	@Test
	public void princessUnlocksOnTheTwelfthLaunchOrAThreeDayStreakOnce() {
		final int[] unlocked = {0};
		FilterUnlockCallback callback = new FilterUnlockCallback() {
			public void onUnlocked(int which) {
				assertEquals(0, which);
				unlocked[0]++;
			}
		};
		// This call is launch 1 and the loop adds launches 2 to 11, so no unlock has happened
		// after 11 launches; the next call, launch 12, unlocks once.
		AppHelper.updateFilterUnlockState(context, callback);
		for (int launch = 2; launch < 12; launch++) {
			AppHelper.updateFilterUnlockState(context, callback);
		}
		assertEquals(0, unlocked[0]);
		AppHelper.updateFilterUnlockState(context, callback);
		assertEquals(1, unlocked[0]);
		assertTrue(unlockPrefs().getBoolean("isFilterUnlocked", false));
		assertEquals("null;Princess;", unlockPrefs().getString("newFilterNameList", ""));
		// A 13th launch doesn't call back again.
		AppHelper.updateFilterUnlockState(context, callback);
		assertEquals(1, unlocked[0]);

		// Clearing the file restarts the counting, and the next call is day 1 of a new streak.
		unlockPrefs().edit().clear().commit();
		AppHelper.updateFilterUnlockState(context, callback);
		long day = 24L * 3600 * 1000;
		for (int streak = 0; streak < 2; streak++) {
			// Moving the last launch back 25 h (one day plus 3600000 ms) makes the next call count
			// a new day; the two passes give days 2 and 3 and unlock a second time.
			unlockPrefs().edit().putLong("lastFilterLaunchTime", System.currentTimeMillis() - day - 3600000).commit();
			AppHelper.updateFilterUnlockState(context, callback);
		}
		assertEquals(3, unlockPrefs().getInt("launchFilterCountByDay", 0));
		assertEquals(2, unlocked[0]);
	}

	@Test
	public void newFilterNamesAreRemovedWithMoonTakingMoonlight() {
		unlockPrefs().edit().putString("newFilterNameList", "null;Princess;Moonlight;Moon;").commit();
		// Removing Moon also takes Moonlight out, leaving "null;Princess;".
		AppHelper.removeNewFilterName(context, "Moon");
		assertEquals("null;Princess;", unlockPrefs().getString("newFilterNameList", ""));
	}

	@Test
	public void collageUnlockIsKeptOnlyForItemOne() {
		assertFalse(AppHelper.isCollageFacebookUnlocked(context, 1));
		// Setting item 2 unlocks nothing: only item 1's unlock is ever kept, as the later asserts
		// show.
		AppHelper.setCollageUnlocked(context, 2);
		assertFalse(AppHelper.isCollageFacebookUnlocked(context, 1));
		AppHelper.setCollageUnlocked(context, 1);
		assertTrue(AppHelper.isCollageFacebookUnlocked(context, 1));
		assertFalse(AppHelper.isCollageFacebookUnlocked(context, 2));
	}

	@Test
	public void easterEggAndValentineDialogsReportWhenClosed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] closed = {0};
		AppHelper.showEasterEggDialog(activity, new DismissCallback() {
			public void onClosed() {
				closed[0]++;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_it).performClick();
		// idle runs anything posted to the main looper, so a callback posted on dismissal has run
		// before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, closed[0]);

		AppHelper.showValentineBoxDialog(activity, new ValentineBoxCallback() {
			public void onBoxClosed() {
				closed[0]++;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_get_it).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, closed[0]);
	}
}
