/*
 * Drives GalleryActivity under Robolectric against a MediaStore that each test fills with small
 * JPEGs. It covers the album grid built from buckets, an album's photo list grouped by date, and
 * the full-screen preview with its edit, delete and share actions. addPhoto inserts a row, gives
 * it a bucket and a date, and writes the file at the path the store assigned. The gallery loads on
 * worker threads, so waitFor sleeps while advancing the main looper until a condition holds.
 * Started activities, dialogs, toasts and popups are read through Robolectric shadows, and views
 * and fragments through resource ids and activity fields.
 */
package com.melnetor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.share.module.ShareItem;
import com.cydelor.share.ui.activity.ShareActivity;
import com.ixtanex.hz.selfportrait.editor.EditorActivity;
import com.melnetor.gallery.GalleryUtil.BucketInfo;
import com.melnetor.selfie720.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	/**
	 * The number of seconds in a day, the same unit as DATE_ADDED, so noon minus DAY is the same
	 * time on the previous day.
	 */
	private static final long DAY = 24 * 3600;

	private Context context;
	private ContentResolver resolver;
	/**
	 * Maps each file path written by addPhoto to its content Uri, so the share test can compare
	 * the sent stream with the photo's row.
	 */
	private final Map<String, Uri> uris = new HashMap<String, Uri>();
	/** Today at noon, in seconds like MediaStore's date_added. */
	private long noon;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		// the shared GalleryUtil would keep the previous test's application and cache folder
		GalleryUtil.instance = null;
		// Only the hour is set; the current minutes and seconds remain, so noon falls somewhere in
		// the 12 o'clock hour. That is far enough from midnight that photos a few minutes apart
		// still share a date header.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 12);
		// Integer division by 1000 truncates milliseconds to whole seconds.
		noon = c.getTimeInMillis() / 1000;
	}

	/** Writes a small JPEG and registers it in the MediaStore in the given bucket. */
	private String addPhoto(int bucketId, String bucketName, long added) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + bucketId + "_" + added + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
		// The row is inserted with a name, a type and a relative path; bucket and date are written
		// afterwards by update, and the DATA path the store assigned is read back to know where
		// the file belongs.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		values = new ContentValues();
		values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
		values.put(MediaStore.Images.Media.DATE_ADDED, added);
		resolver.update(uri, values, null, null);
		Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		// The directory behind the assigned path is created before the file is written to it.
		new File(path).getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		// The colour depends on the bucket and the date, so the photos in one test differ from
		// each other.
		bitmap.eraseColor(Color.rgb(bucketId * 60, 120, (int) (added % 200)));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		uris.put(path, uri);
		return path;
	}

	private int rowCount() {
		// With no projection and no selection every image row is counted, so a delete shows up as
		// a drop in the total.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Lets the gallery's worker threads finish and the main looper run what they post. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of a 10 ms sleep plus 20 ms of looper time. The assertion after the
		// loop turns a condition that never held into a failure.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the gallery the way the home screen does: no extras. */
	private GalleryActivity start() throws InterruptedException {
		// setup() creates, starts, resumes and shows the activity; a non-null bucket list means
		// the album load has finished.
		final GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(context, GalleryActivity.class)).setup().get();
		waitFor(() -> activity.bucketFragment.buckets != null);
		return activity;
	}

	private GalleryActivity openFirstAlbum() throws InterruptedException {
		final GalleryActivity activity = start();
		final GridView grid = activity.findViewById(R.id.gridview_bucket);
		// Child views exist only once the grid has laid out its adapter, so the click below always
		// has a view to land on.
		waitFor(() -> grid.getChildCount() > 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Row 0 of the list is a date header, so more than one child means that at least one row
		// of photos is shown.
		waitFor(() -> activity.findViewById(R.id.listview_image) != null
				&& ((ListView) activity.findViewById(R.id.listview_image)).getChildCount() > 1);
		return activity;
	}

	/** Taps photo n of the first row of photos and waits for its preview. */
	private ViewPager openPreview(final GalleryActivity activity, int n) throws InterruptedException {
		ListView list = activity.findViewById(R.id.listview_image);
		// Child 1 is the first row of photos below the first date header; n picks the cell in that
		// row.
		ViewGroup row = (ViewGroup) list.getChildAt(1);
		row.getChildAt(n).findViewById(R.id.imageviewinchoose).performClick();
		waitFor(() -> activity.findViewById(R.id.photopreview_view_pager) != null);
		final ViewPager pager = activity.findViewById(R.id.photopreview_view_pager);
		// The pager is found first and then waited on until it has built a page, so callers can
		// switch pages right away.
		waitFor(() -> pager.getChildCount() > 0);
		return pager;
	}

	@Test
	public void albumListHasOneEntryPerBucketNewestFirstWithCoverAndCount() throws Exception {
		// Albums are ordered by their newest photo: Screens (noon) comes before Camera (noon -
		// DAY). Each cover is its bucket's newest photo, and each count is the number of rows in
		// that bucket.
		addPhoto(1, "Camera", noon - 3 * DAY);
		String cameraCover = addPhoto(1, "Camera", noon - DAY);
		String screensCover = addPhoto(2, "Screens", noon);

		GalleryActivity activity = start();
		List<BucketInfo> buckets = activity.bucketFragment.buckets;
		assertEquals(2, buckets.size());
		assertEquals("Screens", buckets.get(0).bucketName);
		assertEquals(screensCover, buckets.get(0).coverPath);
		assertEquals(1, buckets.get(0).photoCount);
		assertEquals(cameraCover, buckets.get(1).coverPath);
		assertEquals(2, buckets.get(1).photoCount);

		final GridView grid = activity.findViewById(R.id.gridview_bucket);
		// The grid fills asynchronously from the same bucket list, so the test waits for both
		// cells.
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals("Screens", ((TextView) grid.getChildAt(0).findViewById(R.id.floder_text)).getText());
		// The loading dialog must be dismissed once the data is shown.
		assertNoDialogShowing();
	}

	@Test
	public void deviceWithoutPhotosShowsEmptyListAndNoProgressAlsoWhenDataComesFirstOrOnRecreate()
			throws Exception {
		// the data comes while the album grid is not made yet (created, not started)
		ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(context, GalleryActivity.class)).create();
		final GalleryActivity created = controller.get();
		waitFor(() -> created.bucketFragment.buckets != null);
		// The grid is made only now, after the data arrived, and it must still show the empty list
		// and no progress dialog.
		controller.start().resume().visible();
		assertEquals(0, ((GridView) created.findViewById(R.id.gridview_bucket)).getAdapter().getCount());
		assertNoDialogShowing();

		// a recreated gallery holds one album grid, whose data comes
		controller.recreate();
		final GalleryActivity again = controller.get();
		waitFor(() -> again.bucketFragment.buckets != null);
		// Only one fragment may remain after recreation, not a restored one plus a newly added
		// one.
		assertEquals(1, again.fragmentManager.getFragments().size());
		assertNoDialogShowing();

		// left before its data comes (the loads run one at a time), it takes its progress dialog along
		final CountDownLatch busy = new CountDownLatch(1);
		// This task holds the gallery's one-at-a-time executor until busy is released, so the next
		// gallery is destroyed before its load runs.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				try {
					// An interrupt just ends the wait, letting the task finish.
					busy.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		}.execute();
		Robolectric.buildActivity(GalleryActivity.class, new Intent(context, GalleryActivity.class))
				.setup().pause().stop().destroy();
		// Releasing the latch only now lets the delayed load complete after its activity is gone.
		busy.countDown();
		assertNoDialogShowing();
	}

	private static void assertNoDialogShowing() {
		// getShownDialogs also lists dialogs that were later dismissed, so each one is checked
		// with isShowing.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void albumShowsDateHeadersAndRowsOfFourWithCachedThumbnailsAndBackReturns() throws Exception {
		String newest = addPhoto(1, "Camera", noon);
		// Four photos one to four minutes before noon, so five photos share today's date.
		for (int i = 1; i < 5; i++)
			addPhoto(1, "Camera", noon - 60 * i);
		String older = addPhoto(1, "Camera", noon - 2 * DAY);

		GalleryActivity activity = openFirstAlbum();
		assertEquals("Camera", activity.titleView.getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_other_bucket).getVisibility());
		ListView list = activity.findViewById(R.id.listview_image);
		ListAdapter adapter = list.getAdapter();
		// Type 0 is a date header and type 1 a row of up to four photos. Five photos today fill
		// one full row and one row of 1; the photo two days earlier gets its own header and row:
		// {0, 1, 1, 0, 1}.
		int[] rowTypes = {0, 1, 1, 0, 1};
		assertEquals(rowTypes.length, adapter.getCount());
		for (int i = 0; i < rowTypes.length; i++)
			assertEquals(rowTypes[i], adapter.getItemViewType(i));
		assertEquals(4, ((ViewGroup) list.getChildAt(1)).getChildCount());
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis((noon - 2 * DAY) * 1000);
		TextView dayView = adapter.getView(3, null, list).findViewById(R.id.tv_day);
		// The header shows the day of the month as two digits, for example "05".
		assertEquals(String.format("%02d", day.get(Calendar.DAY_OF_MONTH)), dayView.getText());

		// The thumbnail cache keys its files by the source path, so the newest photo's cached file
		// can be located without asking the adapter.
		final File cached = new File(DiskBitmapCache.keyToPath(
				DiskBitmapCache.getCacheFile(context, "thumbnails"), newest));
		final ImageView cell = list.getChildAt(1).findViewById(R.id.imageviewinchoose);
		// The test waits until the thumbnail file has been written and the first cell holds a
		// TransitionDrawable.
		waitFor(() -> cached.exists() && cell.getDrawable() instanceof TransitionDrawable);
		assertNotNull(BitmapFactory.decodeFile(cached.getPath()));

		// Back from an album returns to the album grid: the fragments swap, the other-album button
		// hides and the title switches back to the album-selection string.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.bucketFragment.isVisible());
		assertFalse(activity.photoFragment.isVisible());
		assertEquals(View.GONE, activity.findViewById(R.id.top_other_bucket).getVisibility());
		assertEquals(context.getString(R.string.selbucket), activity.titleView.getText());
	}

	@Test
	public void previewSwipeThenEditOpensEditorAndItsResultOpensShare() throws Exception {
		addPhoto(1, "Camera", noon);
		String second = addPhoto(1, "Camera", noon - 60);
		GalleryActivity activity = openFirstAlbum();
		ViewPager pager = openPreview(activity, 0);
		assertEquals(0, pager.getCurrentItem());
		// smoothScroll false makes page 1, the second photo, current immediately, so the edit
		// below acts on it.
		pager.setCurrentItem(1, false);

		activity.findViewById(R.id.photopreview_edit).performClick();
		IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
		// 101 is the request code under which the editor's result comes back to this activity.
		assertEquals(101, edit.requestCode);
		assertEquals(EditorActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(second)), edit.intent.getData());

		// what the face editor returns after saving
		Uri saved = Uri.parse("content://media/external/images/media/77");
		// On RESULT_OK the gallery passes the editor's Uri and share extras straight on to
		// ShareActivity.
		shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(saved)
				.putExtra("shareImagePath", "/sdcard/saved.jpg").putExtra("shareActivityCallFrom", 0));
		IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
		assertEquals(saved, share.intent.getData());
		assertEquals("/sdcard/saved.jpg", share.intent.getStringExtra("shareImagePath"));
		assertEquals(0, share.intent.getIntExtra("shareActivityCallFrom", -1));

		// the share screen's gallery button stays here, its home button leaves
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK,
				new Intent().putExtra("shareActivityReturnType", 2));
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK,
				new Intent().putExtra("shareActivityReturnType", 1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteAsksFirstThenRemovesRowAndFileAndRefreshes() throws Exception {
		final String first = addPhoto(1, "Camera", noon);
		String second = addPhoto(1, "Camera", noon - 60);
		final GalleryActivity activity = openFirstAlbum();
		final ViewPager pager = openPreview(activity, 0);

		activity.findViewById(R.id.photopreview_delete).performClick();
		// Cancel dismisses the dialog and leaves both the file and its row in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.alter_dialog_cancel).performClick();
		assertTrue(new File(first).exists());
		assertEquals(2, rowCount());

		activity.findViewById(R.id.photopreview_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alter_dialog_confirm).performClick();
		assertFalse(new File(first).exists());
		assertEquals(1, rowCount());
		// The pager shrinks on the main looper once the delete completes, so the test waits for a
		// single page.
		waitFor(() -> pager.getAdapter().getCount() == 1);
		ListView list = activity.findViewById(R.id.listview_image);
		// Two rows remain: one date header and one row holding the remaining photo.
		assertEquals(2, list.getAdapter().getCount());

		// deleting the album's last photo closes the preview and the album
		activity.findViewById(R.id.photopreview_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alter_dialog_confirm).performClick();
		assertFalse(new File(second).exists());
		// pageLevel 0 is the album-grid level; deleting the last photo clears the preview fragment
		// and shows the now empty grid.
		waitFor(() -> activity.pageLevel == 0);
		assertNull(activity.previewFragment);
		assertTrue(activity.bucketFragment.isVisible());
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridview_bucket)).getAdapter().getCount());
	}

	@Test
	public void shareSendsTheShownPhotoAndOfflineShowsNetworkError() throws Exception {
		addPhoto(1, "Camera", noon);
		String second = addPhoto(1, "Camera", noon - 60);
		GalleryActivity activity = openFirstAlbum();
		// Page 1 is the second photo, which is the one expected in the sent intent.
		openPreview(activity, 0).setCurrentItem(1, false);

		activity.findViewById(R.id.photopreview_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView targets = popup.getContentView().findViewById(R.id.photopreview_gridview);
		// The position passed is OTHER's ordinal, so the share grid's positions follow ShareItem's
		// order; OTHER opens a system chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		targets.performItemClick(null, ShareItem.OTHER.ordinal(), 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The photo is sent as its MediaStore content Uri, not as a file Uri.
		assertEquals(uris.get(second), send.getParcelableExtra(Intent.EXTRA_STREAM));

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active default network the same tap starts nothing and shows the network-error
		// toast instead.
		shadowOf(cm).setDefaultNetworkActive(false);
		targets.performItemClick(null, ShareItem.OTHER.ordinal(), 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}
}
