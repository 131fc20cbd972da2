/*
 * Tests the share grid of ShareActivity, one ShareItem cell at a time. Each test writes a real red
 * PNG to the cache folder, starts the activity on it with call-from 1, and installs bare packages
 * to stand in for the target apps. click finds the grid cell from the item's position in
 * ShareItem.sortedValues(), and tap returns whatever activity that click started, or null. From
 * those intents and the toasts shown, the tests check the package, the stream Uri and the text for
 * each target, the alert for each missing app, the network check, and that each screen shares its
 * own image.
 */
package com.cydelor.share.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.GridView;

import com.cydelor.share.ShareIds;
import com.cydelor.share.module.ShareItem;
import com.cydelor.share.module.tools.WeiboShare;
import com.cydelor.share.ui.activity.ShareActivity;
import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareOverlayViewTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * An 8x6 all-red bitmap saved as lossless PNG, so that a decoded copy can be checked by width
	 * and by its centre pixel.
	 */
	private File writeImage(String name) throws IOException {
		File file = new File(app.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The stream is closed by try-with-resources even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private ShareActivity start(File image) {
		Intent intent = new Intent(app, ShareActivity.class).setData(Uri.fromFile(image))
				.putExtra("shareImagePath", image.getPath()).putExtra("shareActivityCallFrom", 1);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/**
	 * A PackageInfo carrying only a name is enough for the shadow to report the app as installed.
	 */
	private void install(String... packages) {
		for (String name : packages) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	/**
	 * Grid positions follow the order of ShareItem.sortedValues(), so a cell is found by the
	 * item's index in that array. If the item is missing from it, indexOf returns -1.
	 */
	private static void click(Activity activity, ShareItem item) {
		GridView grid = (GridView) activity.findViewById(ShareIds.share_overlay_grid);
		// performItemClick is passed no view and id 0 because only the position is used to find
		// the item.
		grid.performItemClick(null, Arrays.asList(ShareItem.sortedValues()).indexOf(item), 0);
	}

	/** Taps the item's cell in the share grid and returns the intent it started, if any. */
	private static Intent tap(Activity activity, ShareItem item) {
		click(activity, item);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Uri stream(Intent intent) {
		return intent.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void eachTargetSendsTheImageToItsApp() throws IOException {
		// All five target packages are installed up front, so every tap below gets past the
		// install check.
		install("com.twitter.android", "com.instagram.android", "com.tencent.mm", "com.sina.weibo",
				"com.facebook.katana");
		File image = writeImage("share.png");
		Uri uri = Uri.fromFile(image);
		ShareActivity activity = start(image);

		Intent twitter = tap(activity, ShareItem.TWITTER);
		assertEquals("com.twitter.android", twitter.getPackage());
		assertEquals(uri, stream(twitter));
		Intent instagram = tap(activity, ShareItem.INSTAGRAM);
		assertEquals("com.instagram.android", instagram.getPackage());
		assertEquals(uri, stream(instagram));

		// The two WeChat targets use the same package but different components, so the test
		// compares the whole component.
		Intent wechat = tap(activity, ShareItem.WECHAT);
		Intent moments = tap(activity, ShareItem.WECHAT_MOMENTS);
		assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
		assertEquals("com.tencent.mm", moments.getComponent().getPackageName());
		assertNotEquals(wechat.getComponent(), moments.getComponent());
		assertEquals(uri, stream(wechat));
		assertEquals(uri, stream(moments));

		// Weibo starts its intent for a result, so it is read with
		// getNextStartedActivityForResult, and its text is the app name set between # signs.
		click(activity, ShareItem.WEIBO);
		ShadowActivity.IntentForResult weibo = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.sina.weibo", weibo.intent.getPackage());
		assertEquals(uri, stream(weibo.intent));
		// The request code is sent back through WeiboShare.getInstance(activity), the same way the
		// editor passes it on, and the success toast confirms the code was matched.
		assertEquals("#" + app.getString(R.string.app_name) + "#", weibo.intent.getStringExtra(Intent.EXTRA_TEXT));
		// Weibo's answer, forwarded as the face editor does, toasts success.
		WeiboShare.getInstance(activity).onActivityResult(weibo.requestCode, Activity.RESULT_OK, null);
		assertEquals(app.getString(R.string.share_status_success), ShadowToast.getTextOfLatestToast());

		Intent facebook = tap(activity, ShareItem.FACEBOOK);
		assertEquals("com.facebook.katana", facebook.getPackage());
		// Facebook gets its photos as an ArrayList of stream Uris instead of a single Uri.
		ArrayList<Uri> photos = facebook.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The first photo is checked by its content, 8 pixels wide with a strongly red centre at
		// (4, 3), rather than by comparing Uris.
		Bitmap sent = BitmapFactory.decodeFile(photos.get(0).getPath());
		assertEquals(8, sent.getWidth());
		assertTrue(Color.red(sent.getPixel(4, 3)) > 240 && Color.green(sent.getPixel(4, 3)) < 16);

		// OTHER wraps the image intent in ACTION_CHOOSER, so the stream is read from EXTRA_INTENT.
		Intent chooser = tap(activity, ShareItem.OTHER);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(uri, stream((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
	}

	@Test
	public void missingAppsAreToastedAndQqSharesNothing() throws IOException {
		ShareActivity activity = start(writeImage("share.png"));
		// Nothing is installed in this test, so each row pairs an item with the alert it must
		// show. All three QQ targets share the same alert.
		Object[][] alerts = {
				{ ShareItem.TWITTER, R.string.twitter_notinstall_alert },
				{ ShareItem.INSTAGRAM, R.string.instagram_notinstall_alert },
				{ ShareItem.FACEBOOK, R.string.facebook_notinstall_alert },
				{ ShareItem.WECHAT, R.string.wechat_notinstall_alert },
				{ ShareItem.WECHAT_MOMENTS, R.string.wechat_notinstall_alert },
				{ ShareItem.WEIBO, R.string.weibo_notinstall_alert },
				{ ShareItem.QQ, R.string.qq_notinstall_alert },
				{ ShareItem.QZONE, R.string.qq_notinstall_alert },
				{ ShareItem.QQ_AVATAR, R.string.qq_notinstall_alert } };
		for (Object[] alert : alerts) {
			// A missing app must not start anything, so tap returns null every time.
			assertNull(tap(activity, (ShareItem) alert[0]));
			assertEquals(app.getString((Integer) alert[1]), ShadowToast.getTextOfLatestToast());
		}

		// With QQ installed its targets share nothing and say nothing, as the code sets out.
		install("com.tencent.mobileqq");
		// The toast count is recorded before the QQ taps so the check after them proves that none
		// of the taps added a toast.
		int toasts = ShadowToast.shownToastCount();
		for (ShareItem item : new ShareItem[] { ShareItem.QQ, ShareItem.QZONE, ShareItem.QQ_AVATAR })
			assertNull(tap(activity, item));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void offlineTapShowsTheNetworkError() throws IOException {
		install("com.twitter.android");
		ShareActivity activity = start(writeImage("share.png"));
		// Every network the connectivity shadow knows about is marked disconnected, while Twitter
		// stays installed, so the network check is the only thing that can block the share.
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);

		// The tap starts nothing and shows the network error toast instead of the install alert.
		assertNull(tap(activity, ShareItem.TWITTER));
		assertEquals(app.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachShareScreenSharesItsOwnImage() throws IOException {
		install("com.twitter.android");
		File first = writeImage("first.png");
		ShareActivity firstScreen = start(first);
		// A second share screen opens on a different file after the first one.
		start(writeImage("second.png"));

		// Tapping in the first screen still sends first.png, so the image comes from each
		// activity's own intent and a later screen does not replace it.
		assertEquals(Uri.fromFile(first), stream(tap(firstScreen, ShareItem.TWITTER)));
	}
}
