/*
 * Tests the two promotional shares that ShareActivity offers without an image: the tweet from
 * TwitterSharer and the app link from FacebookSharer. Each test edits the package manager's
 * shadow, either registering an activity with an intent filter or installing a bare package, and
 * then reads the intent the activity started. The tweet depends on an activity that can take an
 * image ACTION_SEND, while the app link only needs the Facebook package installed.
 */
package com.cydelor.share.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cydelor.share.ui.activity.ShareActivity;
import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The promotional tweet that unlocks collages and the Facebook app-link share. */
@RunWith(RobolectricTestRunner.class)
public class PromoShareTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Call-from value 1 is the only extra; no image path or data Uri is given, because neither
	 * promotional share uses the screen's image.
	 */
	private ShareActivity start() {
		Intent intent = new Intent(app, ShareActivity.class).putExtra("shareActivityCallFrom", 1);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	@Test
	public void promoTweetGoesToTwitterOnlyWhenInstalled() throws Exception {
		ShareActivity activity = start();
		// Nothing can take the tweet yet, so the share returns false, shows the not-installed
		// toast and starts no activity.
		assertFalse(TwitterSharer.getInstance().shareToTwitter(activity));
		assertEquals(app.getString(R.string.twitter_notinstall_alert), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An activity that "counts as installed" here is a registered Composer activity whose
		// filter takes ACTION_SEND with an image type, not an installed package.
		ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(composer);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(composer, filter);
		// Now that the filter resolves, the share returns true and starts an intent aimed at that
		// exact component.
		assertTrue(TwitterSharer.getInstance().shareToTwitter(activity));
		Intent tweet = shadowOf(activity).getNextStartedActivity();
		assertEquals(composer, tweet.getComponent());
		// The image sent is the raw resource share_twitter, addressed through an android.resource
		// Uri made from the app's package name and the resource id.
		assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.share_twitter),
				tweet.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("#Selfie720"));
	}

	@Test
	public void appLinkGoesToFacebook() {
		// A PackageInfo with only a package name is enough for the shadow package manager to
		// report the package as installed. It is installed before the activity starts.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		ShareActivity activity = start();

		// shareAppLink is static and only needs the activity to start the intent, which is limited
		// to the Facebook package and carries a Play Store details link as its text.
		FacebookSharer.shareAppLink(activity);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana", link.getPackage());
		assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
	}
}
