/*
 * Robolectric tests of the model search page flow: a wait dialog shows until loading reaches full
 * progress, and the back button finishes the activity. A page timeout and a load error each show
 * the network error toast and finish. Each test builds a fresh activity and drives the WebView's
 * clients directly through shadows.
 */
package com.cydelor.activities.modelsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.cydelor.activities.IdResources;
import com.melnetor.selfie720.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GlobalModelSearchActivityTest {

	@Test
	public void loadsThePageBehindTheWaitDialogAndBackLeaves() {
		GlobalModelSearchActivity activity = Robolectric.buildActivity(GlobalModelSearchActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(IdResources.model_search_web_view);
		// The shadow records the last URL passed to loadUrl.
		assertEquals("https://activities.example/model_search/index.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(activity.loadingDialog.isShowing());

		// A progress of 100 means the page has fully loaded.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertFalse(activity.loadingDialog.isShowing());

		activity.findViewById(IdResources.setting_back_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timeoutShowsTheNetworkErrorAndFinishes() throws Exception {
		GlobalModelSearchActivity activity = Robolectric.buildActivity(GlobalModelSearchActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(IdResources.model_search_web_view);
		PageTimeoutWebViewClient client = (PageTimeoutWebViewClient) shadowOf(webView).getWebViewClient();
		// The timeout is shortened so the test doesn't wait the real timeout.
		client.timeoutMs = 10;

		client.onPageStarted(webView, "https://activities.example/model_search/index.html", null);
		long end = System.currentTimeMillis() + 5000;
		// The main looper is drained repeatedly until the activity finishes or 5 s of wall time
		// pass, giving the 10 ms timeout time to fire.
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more drain runs anything queued by the last step before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The toast text is compared with the string resource, not with a literal.
		assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadErrorWhenOfflineShowsTheNetworkErrorAndFinishes() {
		GlobalModelSearchActivity activity = Robolectric.buildActivity(GlobalModelSearchActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(IdResources.model_search_web_view);
		// The error is delivered straight to the client, with no network involved.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://activities.example/");
		// Work posted by the error handler runs only once the looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
	}
}
