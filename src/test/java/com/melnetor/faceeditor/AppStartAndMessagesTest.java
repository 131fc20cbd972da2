/*
 * Exercises application start and the message handlers of two activities under Robolectric. Every
 * message goes through send, which posts it to the activity's handler and drains the main looper,
 * so each assertion sees the message's effect at once. The editor test walks one BaseActivity
 * through starting an activity for a result, clearing keep-screen-on, a toast, two dialogs that
 * carry a Runnable, and finishing, in that order. The camera test repeats the same codes, apart
 * from the two dialog ones, on SettingActivity.
 */
package com.melnetor.faceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartAndMessagesTest {

	/**
	 * Robolectric creates the manifest's application before the test, so its start-up has already
	 * run and set the shared AppState context and the default uncaught-exception handler.
	 */
	@Test
	public void applicationStartFillsAppStateAndInstallsTheCrashHandler() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertSame(RuntimeEnvironment.getApplication(), AppState.getInstance().context);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	/**
	 * sendToTarget only queues the message; idle runs everything due on the paused main looper, so
	 * without it the assertions after a send would check the state from before.
	 */
	private static void send(android.os.Handler handler, int what, int arg1, int arg2, Object obj) {
		Message.obtain(handler, what, arg1, arg2, obj).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editorSideDispatcherHandlesEachMessage() {
		// setup drives the activity through create, start and resume, so its handler and window
		// exist before any message is sent.
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
		BaseActivity activity = controller.get();

		Intent intent = new Intent(activity, SettingActivity.class);
		// The test expects arg1 to become the request code and obj to be the Intent started, here
		// 7, with the slide_in enter transition.
		send(activity.handler, 4097, 7, 0, intent);
		assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertEquals(AnimRes.slide_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

		// The flag is set first so the test can see the next message clear it; checked on a window
		// without it, the assertion would pass whatever the handler did.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		send(activity.handler, 4099, 0, 0, null);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		send(activity.handler, 4100, EditorStringIds.edt_tst_load_failed, 0, null);
		assertEquals(activity.getString(EditorStringIds.edt_tst_load_failed), ShadowToast.getTextOfLatestToast());

		// An anonymous Runnable can only capture final locals, so each one flips its own slot of
		// this shared array, slot 0 for the 4102 message and slot 1 for 4101.
		final boolean[] ran = new boolean[2];
		send(activity.handler, 4102, 0, 0, new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		Dialog immediate = ShadowDialog.getLatestDialog();
		// idleFor moves the looper's clock forward by 60 ms, running anything posted with a
		// shorter delay; the test expects that to both run the Runnable and dismiss the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
		assertTrue(ran[0]);
		assertFalse(immediate.isShowing());

		send(activity.handler, 4101, 0, 0, new Runnable() {
			public void run() {
				ran[1] = true;
			}
		});
		Dialog wait = ShadowDialog.getLatestDialog();
		assertNotNull(wait.findViewById(R.id.time_progressbar));
		// The wait dialog may close only after timed steps, so the loop keeps idling until it is
		// gone, bounded by five seconds of wall-clock time so that a dialog that never closes
		// fails the assertions instead of hanging.
		long end = System.currentTimeMillis() + 5000;
		while (wait.isShowing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ran[1]);
		assertFalse(wait.isShowing());

		// Finishing comes last, after every other message has been checked on a live activity.
		send(activity.handler, 4098, 0, 0, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraSideDispatcherHandlesEachMessage() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

		send(activity.handler, 4097, 3, 0, new Intent(activity, SettingActivity.class));
		assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Unlike the editor side, this side is checked for its exit transition, R.anim.slide_out.
		assertEquals(R.anim.slide_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		send(activity.handler, 4099, 0, 0, null);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		send(activity.handler, 4100, R.string.common_network_error, 0, null);
		assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());

		send(activity.handler, 4098, 0, 0, null);
		assertTrue(activity.isFinishing());
	}
}
