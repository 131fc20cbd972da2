/*
 * Records screenshots instead of asserting anything. It registers two cameras, opens the launcher
 * activity, then clicks each home button, opens the activity whose intent the click started, saves
 * it as a PNG and closes it again. open() turns any started intent into a built activity and an
 * image file, so the same path serves the home screen and the three screens behind it.
 */
package com.melnetor.selfie.index;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would and saves a PNG of each screen it reaches: the home screen (the
 * manifest's launcher activity, under the app's own Application), then the screen behind each of
 * its three buttons, going back home after each. No test: run it with
 * mvn -o test -Dtest=StartApp [-Dscreens=DIR] (the folder defaults to target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * A relative path here resolves against the JVM's working directory.
	 */
	private final File folder = new File(System.getProperty("screens", "target/screens"));

	@Test
	public void start() throws Exception {
		folder.mkdirs();
		// The device has a back camera (0) and a front one (1).
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// Facing 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT, so each camera id
			// doubles as its facing value.
			info.facing = id;
			info.orientation = id == 0 ? 90 : 270;
			ShadowCamera.addCameraInfo(id, info);
		}

		Application app = RuntimeEnvironment.getApplication();
		Activity home = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "1-home").get();
		int[] buttons = {R.id.index_camera_image, R.id.index_editor_image, R.id.index_setting_image};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			String name = next.getComponent().getClassName();
			// Files are numbered after home's 1; the first button gives, for example,
			// 2-CameraActivity, from the simple class name after the last dot.
			ActivityController<? extends Activity> screen = open(next, (i + 2) + "-" + name.substring(name.lastIndexOf('.') + 1));
			// Going back and destroying each screen leaves home as the only live activity before
			// the next click.
			screen.get().onBackPressed();
			screen.pause().stop().destroy();
		}
	}

	private ActivityController<? extends Activity> open(Intent intent, String name) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		// Idling runs work the activity posted during setup so the view is settled before drawing;
		// the decor view spans the 360 × 640 dp screen, which is 720 × 1280 px at xhdpi's factor
		// of 2.
		shadowOf(Looper.getMainLooper()).idle();
		View root = controller.get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File(folder, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + file.getAbsolutePath());
		return controller;
	}
}
