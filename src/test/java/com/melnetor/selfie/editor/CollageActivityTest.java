/*
 * Starts CollageActivity with two solid-colour cell photos and per-cell settings, then checks
 * rendering, cell taps and the share and done buttons. In setUp, a one-row, two-column template
 * subclass is added to the repository's shared collage list; tearDown removes it, and the intent
 * names it by the same asset path. Rendering begins only when the test calls
 * CollageRenderer.onSurfaceCreated itself. Saving and sharing finish after the click returns, so
 * the checks wait through PreEditorActivityTest.waitFor, which pumps the main looper.
 */
package com.melnetor.selfie.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.cydelor.share.ui.activity.ShareActivity;
import com.melnetor.collage.CollageRepository;
import com.melnetor.collage.CollageTemplate;
import com.melnetor.collage.CollageView;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.selfie720.R;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The collage screen as the camera starts it once every cell is captured. The templates are
 * encrypted and read empty here, so the test lists a one-row, two-column template itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Context context;
	private List<CollageTemplate> templates;
	private CollageTemplate template;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		FilterLibrary.setContext(context);
		// Only the grid shape is overridden; everything else comes from loading this path.
		template = new CollageTemplate(context, "collage/test_1x2") {
			@Override
			public int getRowCount() {
				return 1;
			}

			@Override
			public int getColCount() {
				return 2;
			}
		};
		// The list is the repository's own instance, so the added template is visible to the
		// activity and must be removed after each test.
		templates = CollageRepository.getInstance(context).getCollages();
		templates.add(template);
	}

	@After
	public void tearDown() {
		templates.remove(template);
	}

	/**
	 * Each cell is a 40 by 30 JPEG of one colour. Names must differ per cell, because
	 * TemporaryFolder.newFile fails on a name it has already created.
	 */
	private String cell(String name, int color) throws Exception {
		File file = folder.newFile(name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file.getPath();
	}

	/** What the camera's collage loader hands over: the cell files and each cell's settings. */
	private CollageActivity start() throws Exception {
		// Every per-cell array is in cell order with one entry per template cell. Cell 0 is red
		// with the Candy filter; cell 1 is blue with no filter id.
		Intent intent = new Intent(context, CollageActivity.class)
				.putExtra("collagePath", "collage/test_1x2")
				.putExtra("imagePaths", new String[] {cell("red.jpg", Color.RED), cell("blue.jpg", Color.BLUE)})
				.putExtra("filterIds", new String[] {"filters/default/Candy", null})
				.putExtra("beautyLevels", new float[] {0.5f, 0f})
				.putExtra("strengths", new float[] {0.7f, 1f})
				.putExtra("vignettes", new float[] {1f, 0f})
				.putExtra("blurs", new float[] {0f, 1f})
				.putExtra("brightnesses", new float[] {0.5f, 0.6f})
				.putExtra("mirrored", new boolean[] {true, false});
		CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return activity;
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void rendersEachCellThenATapSelectsAndASecondTapAsksForARetake() throws Exception {
		CollageActivity activity = start();
		CollageView view = activity.collageView;
		// The view stays invisible until the cells have been rendered.
		assertEquals(View.INVISIBLE, view.getVisibility());

		// Once the GL surface exists, the render thread renders every cell with its own settings
		// on the GL thread and then shows the collage.
		new CollageRenderer(activity).onSurfaceCreated(null, null);
		// The join has a five-second bound, so a stuck render shows up as a failed wait below
		// rather than a hung run.
		activity.renderThread.join(5000);
		PreEditorActivityTest.waitFor(() -> view.getVisibility() == View.VISIBLE);
		// The rendered images keep their 40 by 30 source size.
		assertEquals(40, activity.images[0].getWidth());
		assertEquals(30, activity.images[1].getHeight());

		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		// The right half of the grid is cell 1.
		tap(view, view.getWidth() * 3 / 4f, view.getHeight() / 2f);
		// A tap at three quarters of the width and half the height falls in column 1 of the single
		// row. The first tap on a cell only selects it.
		assertFalse(activity.isFinishing());
		tap(view, view.getWidth() * 3 / 4f, view.getHeight() / 2f);
		// A second tap on the selected cell ends the activity with RESULT_OK and returns that
		// cell's index as retakeCell.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("retakeCell", -1));
	}

	@Test
	public void shareSavesTheFullSizeCollageWithTheWatermarkAndDoneGoesBack() throws Exception {
		CollageActivity activity = start();
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.collage_share).performClick();
		PreEditorActivityTest.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult share = shadow.getNextStartedActivityForResult();
		// The share screen is started for a result with request code 233, the same code
		// PreEditorActivityTest expects from the pre-editor.
		assertEquals(233, share.requestCode);
		assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());

		String path = share.intent.getStringExtra("shareImagePath");
		// The collage is saved into the shared picture folder and then registered in the media
		// store under the same file name.
		assertEquals(new File(StoragePaths.imageDir), new File(path).getParentFile());
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver())
				.getInsertStatements();
		ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
		assertEquals(new File(path).getName(), insert.getContentValues().getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));

		// Two 40x30 cells side by side, the watermark in the corner of the blue one.
		Bitmap saved = BitmapFactory.decodeFile(path);
		// Full size means the cells sit side by side without scaling: two widths of 40 px make 80,
		// and the single row stays 30 px high.
		assertEquals(80, saved.getWidth());
		assertEquals(30, saved.getHeight());
		// x 10 lies in the red cell and x 50 in the blue one. At (73, 27), near the bottom-right
		// corner of the blue cell, a red component above 100 shows the watermark drawn over it.
		assertTrue(Color.red(saved.getPixel(10, 15)) > 200);
		assertTrue(Color.blue(saved.getPixel(50, 15)) > 200);
		assertTrue(Color.red(saved.getPixel(73, 27)) > 100);

		// Done ends the activity with RESULT_OK; the wait allows that to complete after the click
		// returns.
		activity.findViewById(R.id.collage_done).performClick();
		PreEditorActivityTest.waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
	}
}
