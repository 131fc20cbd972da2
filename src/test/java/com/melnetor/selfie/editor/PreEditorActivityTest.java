/*
 * Runs PreEditorActivity end to end on a white 64 by 48 JPEG. It covers opening with the camera's
 * settings, changing them from the mode bar, a photo that cannot be read, saving on done,
 * answering a caller that asked for a picture, and sharing. setUp adds two filters to the shared
 * second filter group, which tearDown removes again; it also resets filterIndex and clears
 * CameraUtil's static file namer. start is the entry for every test that needs a ready editor,
 * because the test itself must call onSurfaceCreated on the GL view. Results that come back from
 * worker threads are awaited with waitFor, which CollageActivityTest also uses.
 */
package com.melnetor.selfie.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.share.module.ShareItem;
import com.cydelor.share.ui.activity.ShareActivity;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.faceeditor.AppState;
import com.melnetor.selfie720.R;
import com.melnetor.util.CameraUtil;
import com.melnetor.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pre-editor as the camera starts it after a capture. GL draws nothing here; the test plays the
 * GL surface's creation itself so that saving runs through the filter pipeline to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class PreEditorActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context context;
	private List<FilterConfig> catalogue;
	private List<FilterConfig> listed;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		FilterLibrary.setContext(context);
		// The catalogue is encrypted and reads empty here: the test lists two filters itself.
		catalogue = FilterLibrary.getGroups()[1].getFilters();
		listed = Arrays.asList(new FilterConfig(context, "filters/default/Candy"),
				new FilterConfig(context, "filters/default/Moon"));
		catalogue.addAll(listed);
		// Reset because other tests move this shared index.
		AppState.getInstance().filterIndex = 0;
		// The file namer outlives each test; a save in the same second elsewhere would add "_1".
		ReflectionHelpers.setStaticField(CameraUtil.class, "fileNamer", null);
	}

	@After
	public void tearDown() {
		catalogue.removeAll(listed);
	}

	/** The captured photo, as the camera leaves it: a JPEG file and its file Uri. */
	private Intent capture() throws Exception {
		// createTempFile gives every capture a fresh name, so one test can call capture twice in
		// the same folder.
		File file = File.createTempFile("capture", ".jpg", folder.getRoot());
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Each test chains its camera extras, such as filterId or launchMode, onto this intent.
		return new Intent(context, PreEditorActivity.class).setData(Uri.fromFile(file));
	}

	/** Starts the activity, lays it out and creates its GL surface. */
	public static PreEditorActivity start(Intent intent) {
		PreEditorActivity activity = Robolectric.buildActivity(PreEditorActivity.class, intent).setup().get();
		// Runs what setup queued on the main looper, including layout. The next line then casts
		// child 0 of imageEditor to a renderer and calls onSurfaceCreated with no GL objects,
		// which lets loading and saving go on past the surface step.
		idle();
		((GLSurfaceView.Renderer) activity.imageEditor.getChildAt(0)).onSurfaceCreated(null, null);
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Saving runs on a worker thread and comes back through the main looper. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round runs a main-looper idle and then a real 10 ms sleep, for up to 500 rounds
		// (about five seconds), giving worker threads time to post their results. The final check
		// fails the test if the condition never held.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	static boolean shows(ImageView view, int drawable) {
		// Returns false rather than throwing when the drawable is a StateListDrawable, which is
		// how the blur checks recognise the unpressed state.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
	}

	private static ContentValues lastInsert() {
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(RuntimeEnvironment.getApplication()
				.getContentResolver()).getInsertStatements();
		// The newest insert is the one made by the last save.
		return inserts.get(inserts.size() - 1).getContentValues();
	}

	@Test
	public void opensOnThePhotoWithTheCamerasSettingsAndTheModeBarChangesThem() throws Exception {
		// The camera passes its filter as an asset path and its beauty as a float.
		PreEditorActivity activity = start(capture().putExtra("filterId", "filters/default/Moon")
				.putExtra("beautyLevel", 0.5f));
		assertTrue(activity.isReady());
		assertFalse(activity.isFinishing());
		assertEquals(64, activity.imageEditor.getImageWidth());
		assertEquals("Moon", activity.imageEditor.getFilter().getName());
		// A filter set by the camera starts at strength 0.7, the same as one picked from the list.
		assertEquals(0.7f, activity.imageEditor.getStrength(), 0);
		assertEquals(0.5f, activity.imageEditor.getBeauty(), 0);
		// Beauty 0.5 selects level 3 in the picker.
		assertTrue(shows((ImageView) activity.findViewById(R.id.beauty_level_3), R.drawable.beauty_level_3_pressed));

		activity.findViewById(R.id.ctfilter).performClick();
		idle();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_list);
		// Two rows, one for each filter added in setUp.
		assertEquals(2, list.getChildCount());
		list.getChildAt(0).performClick();
		assertEquals("Candy", activity.imageEditor.getFilter().getName());
		assertEquals(0.7f, activity.imageEditor.getStrength(), 0);
		TextView hint = (TextView) activity.findViewById(R.id.mode_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("Candy", hint.getText().toString());

		ImageView blur = (ImageView) activity.findViewById(R.id.ctblur);
		ImageView vignette = (ImageView) activity.findViewById(R.id.ctvignette);
		// Unpressed, the button shows its state-list image; pressed, it shows a plain bitmap of
		// the pressed art.
		assertTrue(blur.getDrawable() instanceof StateListDrawable);
		blur.performClick();
		// Blur and vignette each switch between 0 and 1, and turning vignette on leaves blur as it
		// was.
		assertEquals(1f, activity.imageEditor.getBlur(), 0);
		assertTrue(shows(blur, R.drawable.blur_pressed));
		vignette.performClick();
		assertEquals(1f, activity.imageEditor.getVignette(), 0);
		assertTrue(shows(vignette, R.drawable.vignette_pressed));
		// A second press turns blur off and brings back the state-list image.
		blur.performClick();
		assertEquals(0f, activity.imageEditor.getBlur(), 0);
		assertTrue(blur.getDrawable() instanceof StateListDrawable);
	}

	@Test
	public void aPhotoThatCannotBeReadClosesThePreEditor() {
		Intent intent = new Intent(context, PreEditorActivity.class)
				.setData(Uri.fromFile(new File(folder.getRoot(), "missing.jpg")));
		// Built without start, since no surface is needed: after one idle, the unreadable file
		// leaves the activity not ready and finishing.
		PreEditorActivity activity = Robolectric.buildActivity(PreEditorActivity.class, intent).setup().get();
		idle();
		assertFalse(activity.isReady());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doneSavesTheFilteredPhotoIntoThePictureFolderAndTheMediaStore() throws Exception {
		PreEditorActivity activity = start(capture());
		// takePic saves off the main thread, and the activity finishes once the file is written.
		activity.findViewById(R.id.takePic).performClick();
		waitFor(activity::isFinishing);

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		String path = shadow.getResultIntent().getStringExtra("shareImagePath");
		File saved = new File(path);
		assertEquals(new File(StoragePaths.imageDir), saved.getParentFile());
		// The name must be IMG_, eight digits, an underscore, six digits and .jpg. A save with a
		// name that is already taken would add "_1" and fail this match.
		assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// A width of 64 shows the photo was saved at its captured size.
		assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
		assertEquals(saved.getName(), lastInsert().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
		List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the media scan for the saved file, carried as its file Uri.
		assertEquals(Uri.fromFile(saved), scans.get(scans.size() - 1).getData());
		// The Uri in the result is the one the media store insert produced.
		assertEquals(activity.savedUri, shadow.getResultIntent().getData());
	}

	@Test
	public void anAppThatAskedForAPictureGetsItInItsUrisOrInline() throws Exception {
		Uri output = Uri.parse("content://com.example.caller/picture");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Bytes written to this content Uri collect in the array, so the test can read the JPEG
		// the activity sent to the caller.
		shadowOf(context.getContentResolver()).registerOutputStream(output, bytes);
		// With launchMode 2 and an outputUris list, done writes the picture to those Uris and
		// finishes.
		PreEditorActivity activity = start(capture().putExtra("launchMode", 2)
				.putParcelableArrayListExtra("outputUris", new ArrayList<Uri>(Arrays.asList(output))));
		// Nothing to share for such a caller.
		assertEquals(View.GONE, activity.findViewById(R.id.share_image).getVisibility());
		activity.findViewById(R.id.takePic).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Even after writing to the caller's Uri, the result still carries savedUri.
		assertEquals(activity.savedUri, shadowOf(activity).getResultIntent().getData());
		byte[] jpeg = bytes.toByteArray();
		assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

		// Without output Uris the picture comes back inline.
		activity = start(capture().putExtra("launchMode", 2));
		// This second activity runs in the same test; capture's fresh temp name keeps the two
		// photos apart.
		activity.findViewById(R.id.takePic).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The inline picture is a Bitmap in the "data" extra, here at the full 64 px width.
		Bitmap inline = shadowOf(activity).getResultIntent().getParcelableExtra("data");
		assertEquals(64, inline.getWidth());
	}

	@Test
	public void shareOpensTheShareScreenAndTheStripSharesTheSavedPhoto() throws Exception {
		PreEditorActivity activity = start(capture());
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.share_image).performClick();
		// Sharing first saves on a worker thread and then starts the share screen.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
		assertEquals(233, share.requestCode);
		assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
		// The share screen receives both the media-store Uri and the file path of the photo just
		// saved.
		assertEquals(activity.savedUri, share.intent.getData());
		assertEquals(activity.savePath, share.intent.getStringExtra("shareImagePath"));
		assertTrue(new File(activity.savePath).exists());
		// The share start also sits in the plain started-activity queue. Popping it here means the
		// later wait sees only the chooser.
		shadow.getNextStartedActivity();

		// Back from the share screen stays in the pre-editor.
		shadow.receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra("shareActivityReturnType", 0));
		// The result carries only shareActivityReturnType, and the value 0 leaves the activity
		// running.
		assertFalse(activity.isFinishing());

		// The strip is as wide as its targets; a tap on the last one, scrolled into view, shares the
		// saved photo (the Uri the media store gives for it) through ShareHelper.
		GridView strip = (GridView) activity.findViewById(R.id.pre_editor_share_grid);
		int count = ShareItem.values().length;
		// Each target cell is 70 dp wide, so the strip width is the target count times 70 times
		// the density, to within one pixel.
		assertEquals(count * 70 * context.getResources().getDisplayMetrics().density, strip.getWidth(), 1);
		HorizontalScrollView scroll = (HorizontalScrollView) activity.findViewById(R.id.pre_editor_share_scroll);
		// Scrolling to the right end puts the last target under the tap point, 10 px inside the
		// scroll view's right edge.
		scroll.scrollTo(strip.getWidth(), 0);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, action, scroll.getWidth() - 10, 30, 0));
		// A full second of looper time lets the tap's click handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertEquals(share.intent.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Home on the share screen leaves the pre-editor with the same answer for the camera.
		shadow.receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra("shareActivityReturnType", 1));
		// Return type 1 finishes the pre-editor and copies the type into its own result.
		assertTrue(activity.isFinishing());
		assertEquals(1, shadow.getResultIntent().getIntExtra("shareActivityReturnType", 0));
	}
}
