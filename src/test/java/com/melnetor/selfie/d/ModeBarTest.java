/*
 * Starts the real PreEditorActivity on a small JPEG and presses the mode bar's beauty, filter,
 * shuffle and list-row views. It checks the FilterView's values, the button images and the
 * mode_hint text. setUp seeds shared state that outlives the activity: three filters added to the
 * second filter group, filterIndex reset to 0, and a newFilterNameList preference that names Moon.
 * tearDown takes the filters back out of the group's list so later tests start without them. Image
 * checks compare decoded bitmaps pixel for pixel.
 */
package com.melnetor.selfie.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.faceeditor.AppState;
import com.melnetor.filter.FilterConfig;
import com.melnetor.filter.FilterLibrary;
import com.melnetor.filter.FilterView;
import com.melnetor.selfie.editor.PreEditorActivity;
import com.melnetor.selfie720.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The mode bar as the pre-editor shows it over its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeBarTest {
	private Context context;
	private List<FilterConfig> catalogue;
	private List<FilterConfig> listed;
	private PreEditorActivity activity;
	private FilterView filterView;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		FilterLibrary.setContext(context);
		// The catalogue is encrypted and reads empty here: the test lists three filters itself.
		catalogue = FilterLibrary.getGroups()[1].getFilters();
		// The group list is the library's own, so the filters added here are exactly what the
		// activity lists, in this order.
		listed = Arrays.asList(new FilterConfig(context, "filters/default/Candy"),
				new FilterConfig(context, "filters/default/Moon"), new FilterConfig(context, "filters/default/Sunny"));
		catalogue.addAll(listed);
		// With no other filters in the group, filterIndex indexes straight into listed, which the
		// shuffle test relies on.
		AppState.getInstance().filterIndex = 0;
		// AppHelper lists newly unlocked filters like this.
		context.getSharedPreferences("isFilterUnlocked", Context.MODE_PRIVATE).edit()
				.putString("newFilterNameList", "null;Moon;").commit();
		File photo = folder.newFile("capture.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The photo reaches the activity only as a file Uri in the intent data.
		activity = Robolectric.buildActivity(PreEditorActivity.class,
				new Intent(context, PreEditorActivity.class).setData(Uri.fromFile(photo))).setup().get();
		filterView = (FilterView) activity.findViewById(R.id.pre_editor_image);
	}

	@After
	public void tearDown() {
		catalogue.removeAll(listed);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Casts unconditionally, so a view holding any other kind of drawable throws here instead of
	 * returning false.
	 */
	private static boolean shows(View view, int drawable) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
	}

	private String hint() {
		TextView hint = (TextView) activity.findViewById(R.id.mode_hint);
		// Null stands for a hidden hint, so a hidden view that still holds old text fails an
		// equality check.
		return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
	}

	@Test
	public void beautyButtonOpensTheLevelPickerAndALevelSetsTheBeauty() {
		View beautyButton = activity.findViewById(R.id.ctpercent);
		View panel = activity.findViewById(R.id.beauty_panel);
		beautyButton.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With no beauty extra in the intent, the picker starts on level 1.
		assertEquals("Beauty level 1", hint());

		activity.findViewById(R.id.beauty_level_4).performClick();
		// Level 4 sets beauty 0.75, while PreEditorActivityTest shows that 0.5 selects level 3.
		assertEquals(0.75f, filterView.getBeauty(), 0);
		// Only the chosen level shows its pressed image, and the mode button switches to that
		// level's own icon.
		assertTrue(shows(activity.findViewById(R.id.beauty_level_4), R.drawable.beauty_level_4_pressed));
		assertTrue(shows(activity.findViewById(R.id.beauty_level_1), R.drawable.beauty_level_1_normal));
		assertTrue(shows(beautyButton, R.drawable.camera_beauty_level_4));
		assertEquals("Beauty level 4", hint());

		// A second press on the mode button closes the panel.
		beautyButton.performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void filterButtonTogglesTheListAndShufflePicksAListedFilter() {
		View filterButton = activity.findViewById(R.id.ctfilter);
		View list = activity.findViewById(R.id.filter_list);
		filterButton.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(shows(filterButton, R.drawable.camera_filter_pressed));
		filterButton.performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(shows(filterButton, R.drawable.camera_filter));

		filterButton.performClick();
		activity.findViewById(R.id.ctshuffle).performClick();
		// Shuffle stores its choice in AppState.filterIndex, so the expected filter is read back
		// from there rather than fixed in the test.
		FilterConfig shuffled = listed.get(AppState.getInstance().filterIndex);
		assertEquals(shuffled, filterView.getFilter());
		// A shuffled filter starts at strength 0.7, and choosing it also closes the list.
		assertEquals(0.7f, filterView.getStrength(), 0);
		assertEquals(shuffled.getName(), hint());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void aNewFilterShowsItsBadgeUntilItIsFirstChosen() {
		activity.findViewById(R.id.ctfilter).performClick();
		// Lets the RecyclerView lay out its rows, so getChildAt returns them in list order.
		idle();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_list);
		View moon = list.getChildAt(1);
		// Moon is the only filter name in the preference, so only row 1 carries the new badge.
		assertEquals(View.VISIBLE, moon.findViewById(R.id.iv_new_filter).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_new_filter).getVisibility());

		moon.performClick();
		assertEquals(listed.get(1), filterView.getFilter());
		assertEquals(View.GONE, moon.findViewById(R.id.iv_new_filter).getVisibility());
		// Choosing Moon removes its "Moon;" entry from the stored list and leaves the rest of the
		// list as it was.
		assertEquals("null;", context.getSharedPreferences("isFilterUnlocked", Context.MODE_PRIVATE)
				.getString("newFilterNameList", ""));
	}
}
