/*
 * Drives the home activity under Robolectric to check three things: its three navigation buttons,
 * the prompt that back shows once enough launches are counted, and the update check against a
 * local HTTP server. Each test starts the activity through the manifest's launcher intent. setUp
 * first clears the shared AppState singleton so a cached update response or preferences from an
 * earlier test don't leak in. The update test waits on real background network work by sleeping
 * and then idling the main looper, because results posted there only run when the test lets them.
 */
package com.melnetor.selfie.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.melnetor.faceeditor.AppState;
import com.melnetor.gallery.GalleryActivity;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.camera.CameraActivity;
import com.melnetor.selfie720.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	/**
	 * The same Application the launched activities run under, so preferences the test writes
	 * through it are the ones the activities read.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The app state outlives each test's application: start it afresh.
		AppState.getInstance().updateResponse = null;
		// The field can't be reached from the test, so reflection sets it to null.
		ReflectionHelpers.setField(AppState.getInstance(), "prefs", null);
	}

	/**
	 * Builds the activity from the launcher intent a home-screen tap would send, and runs setup()
	 * (create, start, postCreate, resume, visible) so the layout is ready for clicks.
	 */
	private ActivityController<IndexActivity> launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(IndexActivity.class, launcher).setup();
	}

	@Test
	public void theThreeButtonsOpenTheCameraTheGalleryAndTheSettings() {
		IndexActivity activity = launch().get();
		int[] buttons = {R.id.index_camera_image, R.id.index_editor_image, R.id.index_setting_image};
		Class<?>[] screens = {CameraActivity.class, GalleryActivity.class, SettingActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity takes the oldest queued intent off the shadow's list, so each
			// pass checks only what its own click started; buttons and screens must stay in the
			// same order.
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksWhetherTheUserLikesTheAppOnceTheLaunchesReachTheLimit() {
		// Committed before the first launch so every launch in the loop reads it.
		context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("ShowLikeApp", "on").commit();
		// The first back of this version clears the counters; from then on every launch counts,
		// and the second counted launch reaches the limit of 2.
		for (int launch = 1; launch <= 3; launch++) {
			ActivityController<IndexActivity> controller = launch();
			controller.get().onBackPressed();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// On launches 1 and 2 nothing is shown, so getLatestDialog stays null; only launch 3
			// shows the prompt.
			assertEquals(launch == 3, dialog != null && dialog.isShowing());
			// Back finishes the activity except when the prompt is shown in its place.
			assertEquals(launch != 3, controller.get().isFinishing());
			// Tearing down makes the next pass build a fresh activity, which counts as a new
			// launch.
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Sends a 200 with a fixed Content-Length of body.length; closing the body stream completes
	 * the exchange, so the client sees a whole response.
	 */
	private static void respond(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	@Test
	public void offThePlayStoreTheUpdateCheckShowsANewVersionAndDownloadsIt() throws Exception {
		final byte[] apk = "the new version".getBytes("UTF-8");
		// Port 0 lets the system choose a free port; the address is read back after create so the
		// update JSON can point its url at this same server.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		final String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/update.json", exchange -> respond(exchange, ("{\"versionCode\":2,"
				+ "\"version\":\"1.1\",\"updateLog\":\"Faster filters\",\"url\":\"" + base + "/app.apk\"}").getBytes("UTF-8")));
		server.createContext("/app.apk", exchange -> respond(exchange, apk));
		server.start();
		// The test points the update check at the local server through this property; finally
		// clears it so later tests don't reach a stopped server.
		System.setProperty("umeng.update.url", base + "/update.json");
		try {
			launch();
			Dialog dialog = null;
			// Polls for at most 100 × 50 ms = 5 s; each idle runs whatever the background check
			// has posted to the main looper, which Robolectric's paused looper never runs on its
			// own.
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				dialog = ShadowDialog.getLatestDialog();
			}
			assertNotNull(dialog);
			assertEquals("1.1", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
			assertEquals("Faster filters", ((TextView) dialog.findViewById(R.id.update_exitor)).getText().toString());

			// The right button closes the dialog and starts the download.
			dialog.findViewById(R.id.dialog_rightbutton).performClick();
			assertFalse(dialog.isShowing());
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
			// The download runs off the main thread, so this waits, again at most 5 s, until the
			// file holds as many bytes as were served; a partial file then fails the byte
			// comparison.
			for (int i = 0; i < 100 && file.length() < apk.length; i++)
				Thread.sleep(50);
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		} finally {
			System.clearProperty("umeng.update.url");
			server.stop(0);
		}
	}
}
