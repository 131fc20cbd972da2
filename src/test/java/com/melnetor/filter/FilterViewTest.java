/*
 * Exercises FilterView under Robolectric by building it in a fresh activity and calling the GL
 * thread's surface callbacks by hand. Each test then checks what the view's render pipeline,
 * surface layout and capture calls produce. Settings are applied before a frame is drawn, so
 * drainGlThread runs between the setters and onDrawFrame to make sure any events they queued have
 * already run. The blocking processPhoto and processBitmap calls go through within5s, which runs
 * them on a daemon thread with a time limit. The solid and jpeg helpers build uniform images whose
 * sizes the assertions then look for.
 */
package com.melnetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.melnetor.gles.GlesProgram;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * GL is the device's renderer: here its calls do nothing, and the test plays the GL thread's
 * surface callbacks (onSurfaceCreated, onDrawFrame) itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {
	/**
	 * Gives each test its own directory, deleted afterwards, so the photo file processPhoto writes
	 * never survives into another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;
	private FilterView view;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the view added next is
		// attached to a live window.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new FilterView(activity);
		activity.setContentView(view);
		// Runs whatever the view posted to the main looper while being attached, so every test
		// starts from a laid-out view.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the GL thread has run every event queued so far. */
	private void drainGlThread() throws InterruptedException {
		final CountDownLatch latch = new CountDownLatch(1);
		// The latch is only counted down once the GL thread reaches this event; await gives up
		// after 5 seconds, and assertTrue then fails rather than letting the test hang if the
		// thread is not running.
		view.surface.queueEvent(latch::countDown);
		assertTrue(latch.await(5, TimeUnit.SECONDS));
	}

	/** Runs a blocking call off the main thread, so a lost wake-up fails the test instead of hanging it. */
	private static <T> T within5s(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		Thread thread = new Thread(task);
		// A daemon thread that is still blocked after the timeout cannot keep the JVM alive at the
		// end of the run.
		thread.setDaemon(true);
		thread.start();
		// get throws TimeoutException after 5 seconds, which fails the test; an exception thrown
		// by the call comes back wrapped in ExecutionException.
		return task.get(5, TimeUnit.SECONDS);
	}

	private static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// An ARGB_8888 bitmap filled with one colour; the tests use these as watermark, logo,
		// source image and capture target.
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static byte[] jpeg(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Only the size of this JPEG matters, since the tests assert on the decoded width and
		// height and not on pixel values.
		solid(width, height, Color.WHITE).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	@Test
	public void previewFrameRendersThroughEveryPassAndSizesTheSurface() throws Exception {
		// The watermark is set before the surface exists and so before any frame has a size.
		view.setWatermark(solid(20, 10, Color.RED));
		// Called first so that the settings below are applied to a surface that already exists, as
		// they would be on a device.
		view.surface.onSurfaceCreated(null, null);
		view.setFilter(new FilterConfig(activity, "filters/default/Candy"));
		view.setStrength(0.6f);
		view.setBlur(0.5f);
		view.setVignette(0.5f);
		view.setBrightness(0.7f);
		view.setRotation(90, true);
		// 64 * 48 * 3 / 2 = 4608 bytes, the size of a 64x48 frame at 12 bits per pixel: a
		// full-size luma plane followed by quarter-size chroma (YUV 4:2:0).
		view.setImage(new byte[64 * 48 * 3 / 2], 64, 48);
		drainGlThread();
		// Drawn only after the queue has been drained, so the frame sees the filter, the
		// strengths, the rotation and the 64x48 image.
		view.surface.onDrawFrame(null);

		// The pipeline's output keeps the frame's unrotated 64x48 size; the 90-degree turn shows
		// only in the surface layout checked below.
		GlesProgram output = view.surface.pipeline.render();
		assertEquals(64, output.getWidth());
		assertEquals(48, output.getHeight());

		// Turned by 90 degrees the frame is 48x64; centred in the view it spans the full width.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.surface.getLayoutParams();
		assertEquals(view.getWidth(), params.width);
		// Example: in a 480-wide view the surface height is 480 * 64 / 48 = 640; the delta of 1
		// allows for integer rounding.
		assertEquals(view.getWidth() * 64 / 48, params.height, 1);
		// Centring puts the surface's top at (viewHeight - height) / 2; for example an 800-high
		// view with a 640-high surface gives a margin of 80.
		assertEquals((view.getHeight() - params.height) / 2, params.topMargin, 1);
	}

	@Test
	public void processPhotoWritesTheFileAndReturnsWithoutAPipeline() throws Exception {
		// The file must not exist until a render has actually happened; the first call below
		// checks exactly that.
		String path = new File(folder.getRoot(), "photo.jpg").getPath();
		byte[] data = jpeg(64, 48);
		Bitmap logo = solid(20, 10, Color.RED);

		// Before the surface exists (or after pause) nothing renders, but the call returns.
		Point none = within5s(() -> view.processPhoto(data, path, logo));
		// Point(0, 0) is the result when nothing could be rendered, and no file is written at the
		// path.
		assertEquals(new Point(0, 0), none);
		assertFalse(new File(path).exists());

		view.surface.onSurfaceCreated(null, null);
		view.setFilter(new FilterConfig(activity, "filters/default/Candy"));
		view.setBeauty(0.5f);
		// A rotation of 0 keeps the photo at 64x48, so both the returned size and the saved file
		// match the JPEG's own size.
		view.setRotation(0, true);
		Point size = within5s(() -> view.processPhoto(data, path, logo));
		assertEquals(new Point(64, 48), size);
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertNotNull(saved);
		assertEquals(64, saved.getWidth());
		assertEquals(48, saved.getHeight());
	}

	@Test
	public void processBitmapRendersTheImageIntoTheGivenBitmap() throws Exception {
		view.setImage(solid(640, 480, Color.WHITE));
		// Lets the main looper finish handling the new image, so getImageWidth and getImageHeight
		// report its 640x480 size.
		shadowOf(Looper.getMainLooper()).idle();
		// Blue never appears in the white source, so a pixel that is still blue means nothing was
		// written into the canvas. (639, 479) is the last pixel of the 640x480 image.
		Bitmap canvas = solid(view.getImageWidth(), view.getImageHeight(), Color.BLUE);
		// Before the surface exists nothing is captured, but the call returns.
		within5s(() -> {
			view.processBitmap(canvas);
			return null;
		});
		assertEquals(Color.BLUE, canvas.getPixel(639, 479));

		view.surface.onSurfaceCreated(null, null);
		// Beauty on a still image smooths the decoded source in place.
		view.setBeauty(0.5f);
		drainGlThread();
		// A frame is drawn after the beauty setting has been applied, so the capture reads the
		// processed source.
		view.surface.onDrawFrame(null);
		within5s(() -> {
			view.processBitmap(canvas);
			return null;
		});
		// Any colour other than blue shows that the capture wrote over the canvas's bottom-right
		// corner.
		assertNotEquals(Color.BLUE, canvas.getPixel(639, 479));
	}
}
