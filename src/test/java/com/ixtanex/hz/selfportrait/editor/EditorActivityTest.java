/*
 * Drives the photo editor under Robolectric. Each test writes a synthetic portrait, starts
 * EditorActivity on its file Uri, then clicks panel buttons, slides seek bars and sends touches
 * while reading the shared EditEngine and EditHistory singletons. working() is the bitmap that
 * tools change live, and committed() is the output that confirm, cancel, undo and redo settle on,
 * so most checks compare those two with snapshots taken by copy. Loading and some edits finish on
 * other threads in real time, so waitFor alternates short sleeps with advancing the paused main
 * looper. settle and click add waiting for the panel and zoom animations.
 */
package com.ixtanex.hz.selfportrait.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;
import com.ixtanex.hz.selfportrait.editor.engine.EditHistory;
import com.ixtanex.hz.selfportrait.makeup.FacePointActivity;
import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.faceeditor.EditorStringIds;
import com.melnetor.faceeditor.EditorViewIds;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** A 160x200 portrait: textured skin-coloured face with dark eyes and a red mouth on blue. */
	private Uri writePhoto(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(40, 90, 160));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(224, 172, 140));
		canvas.drawOval(35, 35, 125, 155, paint);
		// The fixed seed makes the skin texture the same on every run, so results that depend on
		// pixels can be repeated.
		Random random = new Random(1);
		// Only pixels still exactly in the skin colour are changed, which means the inside of the
		// face oval, drawn before the eyes and mouth.
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 160; x++)
				if (bitmap.getPixel(x, y) == Color.rgb(224, 172, 140)) {
					// n lies between -12 and 12. For example n = -12 gives (218, 160, 128),
					// because the red channel moves by half as much.
					int n = random.nextInt(25) - 12;
					bitmap.setPixel(x, y, Color.rgb(224 + n / 2, 172 + n, 140 + n));
				}
		// The eye ovals are centred at (62, 85) and (98, 85). The crop and eye tests depend on
		// these points.
		paint.setColor(Color.rgb(50, 35, 30));
		canvas.drawOval(55, 81, 69, 89, paint);
		canvas.drawOval(91, 81, 105, 89, paint);
		paint.setColor(Color.rgb(200, 60, 70));
		canvas.drawOval(66, 123, 94, 133, paint);
		return write(name, bitmap);
	}

	private Uri write(String name, Bitmap bitmap) throws Exception {
		File file = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the pixels the editor decodes match the ones drawn here exactly.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/**
	 * Takes an immutable snapshot, so later changes the engine makes to its own bitmaps do not
	 * affect what the test compares against.
	 */
	private static Bitmap copy(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * Down time and event time feed gesture detection. The double-tap tests set them so that two
	 * downs fall 100 ms apart.
	 */
	private static MotionEvent event(long downTime, long time, int action, float x, float y) {
		return MotionEvent.obtain(downTime, time, action, x, y, 0);
	}

	/** Presses the view at (x, y), drags it to (x + dx, y + dy) and lifts it there. */
	private static void drag(View view, float x, float y, float dx, float dy) {
		// A single MOVE makes the drag one jump, and a drag with zero offset acts as a tap.
		view.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, x, y));
		view.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_MOVE, x + dx, y + dy));
		view.dispatchTouchEvent(event(0, 40, MotionEvent.ACTION_UP, x + dx, y + dy));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Where a bitmap point of the edited image shows on the panel's display. */
	private static float[] onScreen(EditorActivity activity, float x, float y) {
		// The display matrix maps bitmap points into the view, and postConcat then applies the
		// current zoom on top, matching what is drawn.
		Matrix matrix = new Matrix(EditEngine.getInstance().getDisplayMatrix());
		matrix.postConcat(activity.currentView.displayView.getScaleMatrix());
		float[] point = { x, y };
		matrix.mapPoints(point);
		return point;
	}

	/**
	 * Up to 400 rounds of sleeping 10 ms real time and advancing the looper 20 ms, about 4 s and 8
	 * s in all, before the final assert fails.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The sleep gives other threads real time to run, and idleFor runs whatever they post back
		// to the main thread.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the editor as the gallery's Edit button does: a file Uri as data. */
	private EditorActivity start(Uri photo) throws InterruptedException {
		// setup() takes the activity through create, start and resume, which starts the photo
		// load.
		final EditorActivity activity = Robolectric.buildActivity(EditorActivity.class,
				new Intent(context, EditorActivity.class).setData(photo)).setup().get();
		// A null loaderThread is accepted as well as one that has finished.
		waitFor(() -> activity.loaderThread == null || !activity.loaderThread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * working() is the engine's edit bitmap, which tools change while a panel is open.
	 */
	private static Bitmap working() {
		return EditEngine.getInstance().getEditBitmap().getBitmap();
	}

	/**
	 * committed() is the engine output that confirm updates and cancel leaves as it was.
	 */
	private static Bitmap committed() {
		return EditEngine.getInstance().getOutput();
	}

	/** Lets the looper run the panel animations and waits for the display's zoom animation. */
	private static void settle(final EditorActivity activity) throws InterruptedException {
		// The 700 ms of looper time lets the panel switch animations run before the test waits for
		// the display's zoom animator.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		waitFor(() -> !activity.currentView.displayView.animator.isRunning());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a view of the shown panel and lets the editor settle. */
	private static void click(EditorActivity activity, int id) throws InterruptedException {
		activity.currentView.findViewById(id).performClick();
		settle(activity);
	}

	/** Drags a seek bar to the given progress and releases it. */
	private static void slide(SeekBar bar, int progress) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void everySliderToolChangesTheWorkingImageConfirmCommitsCancelReverts() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		int[] tools = { EditorViewIds.editor_button_facesoften, EditorViewIds.editor_button_facewhiten,
				EditorViewIds.editor_button_facecolor, EditorViewIds.editor_button_facetrim,
				EditorViewIds.editor_button_enlargeeyes, EditorViewIds.editor_button_eyebag,
				EditorViewIds.editor_button_eyecircle, EditorViewIds.editor_button_brighteyes };
		// The tools run one after another, so each starts from the image the previous tool
		// confirmed.
		for (int tool : tools) {
			// before is the committed bitmap itself, not a copy, so the checks rely on cancel
			// leaving it untouched.
			Bitmap before = committed();
			click(activity, tool);
			String name = activity.currentView.getClass().getSimpleName();
			SeekBar bar = (SeekBar) activity.currentView.findViewById(EditorViewIds.editor_trim_seek);
			// At progress 0 the working image must equal the committed one exactly.
			slide(bar, 0);
			assertTrue(name, working().sameAs(before));
			slide(bar, 100);
			Bitmap full = working().copy(Bitmap.Config.ARGB_8888, false);
			assertFalse(name, full.sameAs(before));
			// Sliding to 100 a second time gives the same image, so the effect is worked out again
			// from the committed image instead of being applied on top of the last result.
			slide(bar, 100);
			assertTrue(name + " stacks", working().sameAs(full));

			// Cancel goes back to the main panel and leaves both bitmaps equal to the image from
			// before the tool.
			click(activity, EditorViewIds.editor_button_cancel);
			assertTrue(activity.currentView instanceof EditorViewMain);
			assertTrue(name, committed().sameAs(before) && working().sameAs(before));

			click(activity, tool);
			slide((SeekBar) activity.currentView.findViewById(EditorViewIds.editor_trim_seek), 100);
			// Confirm at full strength commits exactly the image seen while sliding and records it
			// in the history.
			click(activity, EditorViewIds.editor_button_confirm);
			assertTrue(activity.currentView instanceof EditorViewMain);
			assertTrue(name, committed().sameAs(full));
			assertTrue(EditHistory.getInstance().getBitmap(false).sameAs(full));
		}
	}

	@Test
	public void loadsThePhotoOfTheIntentAndItsFace() throws Exception {
		start(writePhoto("photo.png"));
		// The committed image keeps the file's 160-pixel width, and pixel (5, 5) is still the blue
		// background.
		assertEquals(160, committed().getWidth());
		assertEquals(Color.rgb(40, 90, 160), committed().getPixel(5, 5));
		assertTrue(working().sameAs(committed()));
		assertTrue(EditHistory.getInstance().getBitmap(true).sameAs(committed()));
		// The drawn portrait must be detected as a face, because the eye and face tools below
		// depend on it.
		assertTrue(EditEngine.getInstance().getEditBitmap().getFaces()[0].detected);
	}

	@Test
	public void aMissingPhotoToastsAndFinishes() throws Exception {
		// The Uri points at a file that does not exist, so the load fails.
		EditorActivity activity = start(Uri.fromFile(new File(context.getCacheDir(), "gone.png")));
		assertEquals(context.getString(EditorStringIds.edt_tst_load_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theLoadButtonLoadsThePickedPhotoWithANewHistory() throws Exception {
		final EditorActivity activity = start(writePhoto("photo.png"));
		click(activity, EditorViewIds.editor_button_facewhiten);
		click(activity, EditorViewIds.editor_button_confirm);
		assertTrue(EditHistory.getInstance().canUndo());

		// The load button opens an ACTION_GET_CONTENT picker for a result with request code 8193.
		click(activity, EditorViewIds.editor_button_load);
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(8193, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		Bitmap other = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
		other.eraseColor(Color.GREEN);
		// The picked Uri is passed back as the activity result, which starts the loader thread
		// again.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(write("other.png", other)));
		waitFor(() -> !activity.loaderThread.isAlive());
		assertTrue(committed().sameAs(other));
		// A new photo starts a new history, so the earlier whiten can no longer be undone.
		assertFalse(EditHistory.getInstance().canUndo());
	}

	@Test
	public void cropCommitsTheDraggedRectangleAndCancelKeepsTheImage() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		Bitmap original = copy(committed());
		// The same corner drag is done twice: once ending in cancel, which must change nothing,
		// and once in confirm, which commits the crop.
		for (int button : new int[] { EditorViewIds.editor_button_cancel, EditorViewIds.editor_button_confirm }) {
			click(activity, EditorViewIds.editor_button_crop);
			assertTrue(activity.currentView instanceof EditorViewCrop);
			// The crop overlay is the second child of the display layout.
			View overlay = ((ViewGroup) activity.currentView.findViewById(EditorViewIds.editor_display_layout)).getChildAt(1);
			float[] corner = onScreen(activity, 0, 0);
			float[] target = onScreen(activity, 40, 50);
			// The press lands one pixel inside the image's top-left corner and is dragged to
			// bitmap point (40, 50).
			overlay.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, corner[0] + 1, corner[1] + 1));
			overlay.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_MOVE, target[0], target[1]));
			overlay.dispatchTouchEvent(event(0, 40, MotionEvent.ACTION_UP, target[0], target[1]));
			click(activity, button);
			assertTrue(activity.currentView instanceof EditorViewMain);
		}
		// 160 - 40 = 120 and 200 - 50 = 150, so the crop keeps everything to the right of and
		// below the dragged corner.
		assertEquals(120, committed().getWidth());
		assertEquals(150, committed().getHeight());
		// Crop pixel (22, 35) is original pixel (62, 85), which is the left eye's centre.
		assertEquals(original.getPixel(40 + 22, 50 + 35), committed().getPixel(22, 35));
		// The face moves with the crop: the left eye's centre x goes from 62 to 22, within 2
		// pixels.
		assertEquals(62 - 40, EditEngine.getInstance().getEditBitmap().getFaces()[0].leftEyeRect.centerX(), 2);
		assertTrue(EditHistory.getInstance().canUndo());

		// Undo brings the whole photo back, with its face where the photo has it.
		click(activity, EditorViewIds.last_opter_rl);
		assertTrue(committed().sameAs(original));
		// After the undo, eye enlargement changes original pixel (62, 76), just above the left
		// eye. It could only do so if the face was moved back into the coordinates of the full
		// photo.
		click(activity, EditorViewIds.editor_button_enlargeeyes);
		slide((SeekBar) activity.currentView.findViewById(EditorViewIds.editor_trim_seek), 100);
		assertTrue(working().getPixel(62, 76) != original.getPixel(62, 76));
	}

	@Test
	public void filterPanelListsTheLibrarySelectsSetsStrengthAndCommitsIntoHistory() throws Exception {
		// FilterLibrary is static. The three filters are added to group 1, and finally clears that
		// list, so later tests see none of them.
		FilterLibrary.setContext(context);
		ArrayList<FilterConfig> library = FilterLibrary.getGroups()[1].getFilters();
		for (String name : new String[] { "Candy", "Believe", "Princess" })
			library.add(new FilterConfig(context, "filters/default/" + name));
		try {
			EditorActivity activity = start(writePhoto("photo.png"));
			click(activity, EditorViewIds.editor_button_filter);
			EditorViewFilter panel = (EditorViewFilter) activity.currentView;
			RecyclerView list = (RecyclerView) panel.findViewById(EditorViewIds.editor_filter_recyclerView);
			// The panel lists exactly the three filters added to the library.
			assertEquals(3, list.getAdapter().getItemCount());
			list.findViewHolderForAdapterPosition(1).itemView.performClick();
			assertEquals(library.get(1), panel.filterView.getFilter());
			// Progress 40 out of 100 becomes a strength of 0.4.
			slide(panel.filterSeekBar, 40);
			assertEquals(0.4f, panel.filterView.getStrength(), 0.001f);
			// another filter starts at 0.7 again, also after comparing with the last one
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			list.findViewHolderForAdapterPosition(0).itemView.performClick();
			View compare = panel.findViewById(EditorViewIds.editor_button_ba);
			compare.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
			assertEquals(library.get(2), panel.filterView.getFilter());
			compare.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_UP, 1, 1));
			assertEquals(library.get(0), panel.filterView.getFilter());
			assertEquals(0.7f, panel.filterView.getStrength(), 0.001f);

			click(activity, EditorViewIds.editor_button_confirm);
			assertTrue(activity.currentView instanceof EditorViewMain);
			assertEquals(160, committed().getWidth());
			assertTrue(EditHistory.getInstance().canUndo());
		} finally {
			// The list is cleared even if an assertion fails.
			library.clear();
		}
	}

	@Test
	public void filterPanelWithAnUnreadableCatalogueOpensComparesAndCancels() throws Exception {
		// With no library context set, the filter panel must still open, handle compare and cancel
		// without changing the image.
		EditorActivity activity = start(writePhoto("photo.png"));
		Bitmap original = copy(committed());
		click(activity, EditorViewIds.editor_button_filter);
		View compare = activity.currentView.findViewById(EditorViewIds.editor_button_ba);
		compare.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
		compare.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_UP, 1, 1));
		click(activity, EditorViewIds.editor_button_cancel);
		assertTrue(activity.currentView instanceof EditorViewMain);
		assertTrue(committed().sameAs(original));
	}

	@Test
	public void deblemishTapFillsAnAreaUndoRemovesItAndATapAtTheEdgeToasts() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		click(activity, EditorViewIds.editor_button_deblemish);
		final EditorViewDeblemish panel = (EditorViewDeblemish) activity.currentView;
		// Taps go to the magnifier, the second child of the display layout, at screen points
		// mapped from the bitmap.
		View magnifier = ((ViewGroup) panel.findViewById(EditorViewIds.editor_display_layout)).getChildAt(1);

		// (80, 108) lies inside the face oval, between the eyes and the mouth.
		float[] cheek = onScreen(activity, 80, 108);
		drag(magnifier, cheek[0], cheek[1], 0, 0);
		// The fill finishes off the main thread, so the test waits until one area has been counted
		// and the working image has changed.
		waitFor(() -> panel.featureInfo.GetDeblemishNum() == 1 && !working().sameAs(committed()));
		// Only the tapped area changes: the background at (5, 5) stays the same.
		assertEquals(committed().getPixel(5, 5), working().getPixel(5, 5));
		assertTrue(panel.undoButton.isEnabled());

		click(activity, EditorViewIds.editor_deblemish_undobn);
		assertTrue(working().sameAs(committed()));
		assertFalse(panel.undoButton.isEnabled());

		// x = 2 lies outside the face oval, which starts at x = 35, so the tap shows the
		// deblemish_info1 toast and adds no area.
		float[] edge = onScreen(activity, 2, 108);
		drag(magnifier, edge[0], edge[1], 0, 0);
		final String outside = context.getString(EditorStringIds.deblemish_info1);
		waitFor(() -> outside.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, panel.featureInfo.GetDeblemishNum());
	}

	@Test
	public void oneKeyAppliesLevelsCachesThemAndTheChosenLevelRestoresTheOriginal() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		// Opening one-key beautify applies level 3 straight away; the test waits for that before
		// taking its snapshot.
		click(activity, EditorViewIds.one_key_beautify);
		final EditorViewOneKeyBeautify panel = (EditorViewOneKeyBeautify) activity.currentView;
		waitFor(() -> !panel.applying);
		Bitmap level3 = copy(working());
		assertFalse(level3.sameAs(committed()));
		// a detected face: only its skin is beautified
		assertEquals(committed().getPixel(5, 5), level3.getPixel(5, 5));

		// Level 5 is worked out from scratch and gives a different image.
		panel.findViewById(EditorViewIds.editor_onekey_level_5).performClick();
		waitFor(() -> !panel.applying);
		assertFalse(working().sameAs(level3));

		// Going back to level 3 gives its image at once, with applying never set, so the earlier
		// result must be cached.
		panel.findViewById(EditorViewIds.editor_onekey_level_3).performClick();
		assertFalse(panel.applying);
		assertTrue(working().sameAs(level3));
		// Tapping the level already chosen restores the unedited image.
		panel.findViewById(EditorViewIds.editor_onekey_level_3).performClick();
		assertTrue(working().sameAs(committed()));
	}

	@Test
	public void facePointsMoveAMarkerAndTheEditorTakesTheFaceBack() throws Exception {
		EditorActivity editor = start(writePhoto("photo.png"));
		click(editor, EditorViewIds.face_point_image);
		IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		// The face-point screen is started for a result with request code 1.
		assertEquals(1, started.requestCode);
		// FacePointActivity is built from the editor's own intent. It works on the same EditEngine
		// face, so the drag changes face in place.
		FacePointActivity points = Robolectric.buildActivity(FacePointActivity.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		FaceDetectResult face = EditEngine.getInstance().getEditBitmap().getFaces()[0];
		Rect eye = new Rect(face.leftEyeRect);
		float[] marker = { eye.exactCenterX(), eye.exactCenterY() };
		// The new screen has no zoom, so mapping through the display matrix alone gives the
		// marker's screen point.
		EditEngine.getInstance().getDisplayMatrix().mapPoints(marker);
		View display = points.findViewById(EditorViewIds.face_display_view);
		// a frame places the markers
		display.draw(new Canvas(Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888)));
		// Dragging the left eye marker 20 screen pixels to the left must move the eye rectangle
		// more than 5 bitmap pixels to the left.
		drag(display, marker[0], marker[1], -20, 0);
		assertTrue(face.leftEyeRect.centerX() < eye.centerX() - 5);

		points.findViewById(EditorViewIds.face_button_done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(points).getResultCode());
		// The done result carries target_mode 0; the editor gets it through receiveResult as if
		// the screen had returned.
		assertEquals(0, shadowOf(points).getResultIntent().getIntExtra("target_mode", -1));
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(points).getResultIntent());
		settle(editor);
		assertTrue(editor.currentView instanceof EditorViewMain);
		assertTrue(EditEngine.getInstance().getEditBitmap().getFaces()[0].leftEyeRect.centerX() < eye.centerX() - 5);
	}

	/**
	 * Returns the resource id the icon's drawable was created from, so the undo and redo icon
	 * states can be compared with drawable ids.
	 */
	private static int iconOf(EditorActivity activity, int id) {
		return shadowOf(((ImageView) activity.currentView.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void undoRedoAndCompareOnTheMainPanelAndCompareInATool() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		Bitmap original = copy(committed());
		click(activity, EditorViewIds.editor_button_facewhiten);
		View compare = activity.currentView.findViewById(EditorViewIds.editor_button_ba);
		compare.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
		// Inside a tool, holding compare only sets the engine's show-original flag, which
		// releasing clears.
		assertTrue(EditEngine.getInstance().isShowOriginal());
		compare.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_UP, 1, 1));
		assertFalse(EditEngine.getInstance().isShowOriginal());
		click(activity, EditorViewIds.editor_button_confirm);
		Bitmap edited = copy(committed());
		// After a confirm the undo icon shows as active.
		assertEquals(EditorDrawableIds.btn_last_do_select, iconOf(activity, EditorViewIds.last_opter));

		click(activity, EditorViewIds.last_opter_rl);
		assertTrue(committed().sameAs(original) && working().sameAs(original));
		// Once undone, the undo icon goes back to its plain state and the redo icon becomes
		// active.
		assertEquals(EditorDrawableIds.btn_last_undo, iconOf(activity, EditorViewIds.last_opter));
		assertEquals(EditorDrawableIds.btn_next_do_select, iconOf(activity, EditorViewIds.next_opter));
		click(activity, EditorViewIds.next_opter_rl);
		assertTrue(committed().sameAs(edited));

		compare = activity.currentView.findViewById(EditorViewIds.editor_button_ba);
		// On the main panel, compare swaps the committed output itself for the original while
		// held, shows the compare label, and restores the edit on release.
		compare.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 1, 1));
		assertTrue(committed().sameAs(original));
		assertEquals(View.VISIBLE, activity.currentView.findViewById(EditorViewIds.editor_label_ba).getVisibility());
		compare.dispatchTouchEvent(event(0, 20, MotionEvent.ACTION_UP, 1, 1));
		assertTrue(committed().sameAs(edited));

		// a new edit after an undo drops what could have been redone
		click(activity, EditorViewIds.last_opter_rl);
		click(activity, EditorViewIds.editor_button_facesoften);
		click(activity, EditorViewIds.editor_button_confirm);
		// A new edit after an undo drops the redo branch, and the soften is undone back to the
		// original photo, not to the whitened one.
		assertFalse(EditHistory.getInstance().canRedo());
		assertTrue(EditHistory.getInstance().getUndoBitmap().sameAs(original));
	}

	@Test
	public void movingAnEyeMarkerInAToolStartsTheEffectAgainFromTheMovedEye() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		// Eye enlargement is applied as soon as the panel opens.
		click(activity, EditorViewIds.editor_button_enlargeeyes);
		assertFalse(working().sameAs(committed()));
		FaceDetectResult face = EditEngine.getInstance().getEditBitmap().getFaces()[0];
		int eyeY = face.leftEyeRect.centerY();
		View display = activity.currentView.displayView;
		// One draw places the eye markers so that the drag can hit them.
		display.draw(new Canvas(Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888)));
		// The drag goes from the marker to the screen point 12 bitmap pixels lower, converted
		// through the current zoom.
		float[] marker = onScreen(activity, face.leftEyeRect.exactCenterX(), face.leftEyeRect.exactCenterY());
		float[] moved = onScreen(activity, face.leftEyeRect.exactCenterX(), face.leftEyeRect.exactCenterY() + 12);
		drag(display, marker[0], marker[1], 0, moved[1] - marker[1]);

		assertTrue(face.leftEyeRect.centerY() > eyeY + 6);
		SeekBar bar = (SeekBar) activity.currentView.findViewById(EditorViewIds.editor_trim_seek);
		// Moving an eye resets the slider to 0 and puts the committed image back.
		assertEquals(0, bar.getProgress());
		assertTrue(working().sameAs(committed()));
		// Full strength now works around the moved eye. The pixel 20 below its centre must change,
		// a point the old eye did not reach.
		slide(bar, 100);
		// below the moved eye, out of reach of the old one
		int x = face.leftEyeRect.centerX();
		int y = face.leftEyeRect.centerY() + 20;
		assertTrue(working().getPixel(x, y) != committed().getPixel(x, y));
	}

	@Test
	public void panAndZoomTheDisplayThenBackResetsTheZoomAndAsksBeforeQuitting() throws Exception {
		final EditorActivity activity = start(writePhoto("photo.png"));
		final ScaledDisplayView display = activity.currentView.displayView;
		// the first touch takes the help overlay away
		activity.currentView.overlayPanel.dispatchTouchEvent(event(0, 0, MotionEvent.ACTION_DOWN, 50, 50));
		assertEquals(0, activity.currentView.overlayPanel.getChildCount());

		// Down, up and a second down 100 ms after the first form a double tap, which animates the
		// zoom to 3.
		display.dispatchTouchEvent(event(1000, 1000, MotionEvent.ACTION_DOWN, 100, 150));
		display.dispatchTouchEvent(event(1000, 1050, MotionEvent.ACTION_UP, 100, 150));
		display.dispatchTouchEvent(event(1100, 1100, MotionEvent.ACTION_DOWN, 100, 150));
		waitFor(() -> !display.animator.isRunning());
		assertEquals(3f, display.getScaleFromMatrix(display.getScaleMatrix()), 0.01f);
		float[] before = new float[9];
		display.getScaleMatrix().getValues(before);
		// Dragging 30 pixels to the right at 3x zoom moves the translation by exactly 30, so
		// panning follows the finger one to one.
		display.dispatchTouchEvent(event(1100, 1150, MotionEvent.ACTION_MOVE, 130, 150));
		float[] after = new float[9];
		display.getScaleMatrix().getValues(after);
		assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);

		// The first back press only animates the zoom back to 1 and keeps the editor open.
		activity.onBackPressed();
		waitFor(() -> !display.animator.isRunning());
		assertEquals(1f, display.getScaleFromMatrix(display.getScaleMatrix()), 0.01f);
		assertFalse(activity.isFinishing());

		// The second back press opens a confirmation dialog, and its confirm button finishes the
		// activity.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(EditorViewIds.back_dialog_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDoubleTapInAToolZoomsTheImageWhereThePanelShowsIt() throws Exception {
		final EditorActivity activity = start(writePhoto("photo.png"));
		click(activity, EditorViewIds.editor_button_facewhiten);
		final ScaledDisplayView display = activity.currentView.displayView;
		// Inside a tool the display starts at a fit scale rather than 1, so the zoom is measured
		// against that.
		float fit = display.getScaleFromMatrix(display.getScaleMatrix());
		float[] centre = onScreen(activity, 80, 100);
		display.dispatchTouchEvent(event(1000, 1000, MotionEvent.ACTION_DOWN, centre[0], centre[1]));
		display.dispatchTouchEvent(event(1000, 1050, MotionEvent.ACTION_UP, centre[0], centre[1]));
		display.dispatchTouchEvent(event(1100, 1100, MotionEvent.ACTION_DOWN, centre[0], centre[1]));
		waitFor(() -> !display.animator.isRunning());
		// The double tap zooms to three times the fit scale.
		assertEquals(3 * fit, display.getScaleFromMatrix(display.getScaleMatrix()), 0.01f);
		float[] zoomed = onScreen(activity, 80, 100);
		// The tapped bitmap point (80, 100) stays within one pixel of the same screen point after
		// the zoom.
		assertEquals(centre[0], zoomed[0], 1);
		assertEquals(centre[1], zoomed[1], 1);
	}

	@Test
	public void combinedSkinAndEyePanelsSlideTheChosenFeatureAndTheGridPicksASkinColour() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		// The combined skin panel is built directly on the activity, without a button click.
		EditorViewFace face = new EditorViewFace(activity);
		Bitmap half = copy(working());
		slide(face.filterSeekBar, 100);
		assertFalse(working().sameAs(half));
		// The colour button shows a grid of five skin shades, and picking position 1 changes the
		// working image.
		face.findViewById(EditorViewIds.whiten_button_color).performClick();
		GridView grid = (GridView) face.findViewById(EditorViewIds.color_grid);
		assertEquals(5, grid.getAdapter().getCount());
		Bitmap shade = copy(working());
		grid.performItemClick(null, 1, 1);
		assertFalse(working().sameAs(shade));

		Bitmap before = copy(working());
		// Constructing the eye panel applies its effect at once, and sliding to 0 brings back the
		// image from just before.
		EditorViewEyes eyes = new EditorViewEyes(activity);
		assertFalse(working().sameAs(before));
		slide(eyes.filterSeekBar, 0);
		assertTrue(working().sameAs(before));
	}

	@Test
	public void sketchViewShowsTheImageAndPaintsStrokesWithTheThumbOrTheImageAsTexture() throws Exception {
		EditorActivity activity = start(writePhoto("photo.png"));
		SketchView sketch = new SketchView(activity);
		// The view is laid out at the bitmap's 160x200, so screen points and image points match
		// one to one.
		sketch.layout(0, 0, 160, 200);
		sketch.draw(new Canvas(Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888)));
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// A solid red thumb and a 10-pixel brush paint a stroke from (20, 100) to (140, 100) that
		// passes through (80, 100).
		sketch.setThumb(red, null);
		sketch.setPaintWidth(10);
		drag(sketch, 20, 100, 120, 0);
		assertEquals(Color.RED, sketch.getCacheBitmap().getPixel(80, 100));
		// With no thumb, the stroke's pixels come from the working image at the same point.
		sketch.setThumb(null, null);
		assertEquals(working().getPixel(80, 100), sketch.getCacheBitmap().getPixel(80, 100));
	}

	@Test
	public void saveWritesANewGalleryPhotoAndHandsItOnForSharing() throws Exception {
		// a file name without an extension
		final EditorActivity activity = start(writePhoto("portrait"));
		click(activity, EditorViewIds.editor_button_facewhiten);
		click(activity, EditorViewIds.editor_button_confirm);
		Bitmap edited = copy(committed());
		click(activity, EditorViewIds.editor_button_save);
		// The save runs off the main thread and ends by finishing the activity.
		waitFor(() -> activity.isFinishing());

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		String path = result.getStringExtra("shareImagePath");
		// The photo is written into StoragePaths.imageDir under a new name, even though the source
		// file had no extension.
		assertEquals(new File(StoragePaths.imageDir), new File(path).getParentFile());
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved file has the edited image's width.
		assertEquals(edited.getWidth(), saved.getWidth());
		// the whitened skin, not the loaded photo
		assertEquals(Color.green(edited.getPixel(80, 105)), Color.green(saved.getPixel(80, 105)), 6);
		// Call-from 0 hands the photo on to the share screen, which then labels its button
		// go-to-gallery.
		assertEquals(0, result.getIntExtra("shareActivityCallFrom", -1));
		assertNotNull(result.getData());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
		ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
		// The most recent MediaStore insert registers the saved file by its name.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(new File(path).getName(), insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
	}

	@Test
	public void aFailedSaveToastsAndKeepsTheEditorOpen() throws Exception {
		// StoragePaths.imageDir is emptied and replaced with a plain file, so nothing can be saved
		// into it as a folder.
		File folder = new File(StoragePaths.imageDir);
		deleteAll(folder);
		// The parent folder is created so the plain file can sit in the gallery folder's place.
		folder.getParentFile().mkdirs();
		// a file where the gallery folder should be
		new FileOutputStream(folder).close();
		try {
			EditorActivity activity = start(writePhoto("photo.png"));
			click(activity, EditorViewIds.editor_button_save);
			final String failed = context.getString(EditorStringIds.file_save_failed);
			waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(activity.isFinishing());
		} finally {
			// The blocking file is removed. The gallery folder's earlier contents were already
			// deleted and are not restored.
			folder.delete();
		}
	}

	/**
	 * Deletes depth first, because a folder can be deleted only once it is empty.
	 */
	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a path that does not exist, so the recursion
		// stops there. Failed deletes are ignored.
		if (children != null)
			for (File child : children)
				deleteAll(child);
		file.delete();
	}
}
