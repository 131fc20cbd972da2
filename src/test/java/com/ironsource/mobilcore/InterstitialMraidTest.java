/*
 * Tests two parts of the MobileCore ad code with Robolectric: InterstitialManager's answers to
 * showInterstitial, and MraidController's reporting and screen-size handling. MobileCore.context
 * is set to the test application before each test, because the classes under test take their
 * context from it. The show test advances the main looper's clock to reach the timeout. The
 * controller tests count the application's registered receivers and change the shadow display,
 * then send a configuration broadcast, to check what initialize registers, what release removes,
 * and what a rotation lays out again.
 */
package com.ironsource.mobilcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Surface;

import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialMraidTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The static context has to be set before any manager or controller is used.
		MobileCore.context = app;
	}

	@Test
	public void showAnswersNotReadyForAnUnloadedTriggerAndTimesOutAnOldStyleShow() {
		InterstitialManager manager = InterstitialManager.getInstance();
		manager.initialize();
		List<String> answers = new ArrayList<String>();
		CallbackResponse response = (trigger, type) -> answers.add(trigger + " " + type);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// GENERIC has nothing loaded, so the callback answers at once with INTERSTITIAL_NOT_READY.
		manager.showInterstitial(activity, response, AD_UNIT_TRIGGER.GENERIC);
		assertEquals(Arrays.asList("GENERIC INTERSTITIAL_NOT_READY"), answers);

		// Without a trigger the show waits for a load; with no ad coming it gives up after 10 s.
		manager.showInterstitial(activity, response, null);
		// Nine seconds of looper time pass without an answer; the tenth second brings the error,
		// and the null trigger is reported as DEFAULT.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertEquals(1, answers.size());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("DEFAULT INTERSTITIAL_SHOW_ERROR", answers.get(1));
		assertEquals(2, answers.size());
	}

	@Test
	public void mraidControllerReportsTheFirstAdWhenViewableAndReleasesItsReceiver() {
		List<String> calls = new ArrayList<String>();
		// The anonymous subclass overrides only the package-private callbacks the test records;
		// the other constructor arguments are null.
		MraidListener listener = new MraidListener(null, null, null, null, null, null, AD_UNIT_TRIGGER.DEFAULT) {
			@Override
			void onImpression(String adId, String affiliate) {
				calls.add(adId + " " + affiliate);
			}

			@Override
			void onReport(ReportEnums.ReportAction action, String ads) {
				calls.add(action + " " + ads);
			}
		};
		// The receiver count is read first so the test can check that initialize adds exactly one
		// receiver and release takes it away again.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		MraidController controller = new MraidController(new AdWebView(app));
		controller.setListener(listener);
		// The payload uses single quotes and unquoted keys, which the lenient JSON parsing
		// accepts.
		controller.initialize("{id: 'ad1', ads: [{aff: 'a1'}, {aff: 'a2'}]}");
		assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
		assertTrue(calls.isEmpty());

		// Nothing is reported until the ad is viewable. From then on the impression carries the ad
		// id and the first ad's affiliate, giving "ad1 a1".
		controller.setViewable(true);
		controller.reportCallback(CallbackResponse.TYPE.INTERSTITIAL_BACK);
		controller.release();
		// The quit report lists the ads array in strict JSON with double quotes, so it is
		// serialised again rather than echoed as written.
		assertEquals(Arrays.asList("ad1 a1", "REPORT_ACTION_QUIT [{\"aff\":\"a1\"},{\"aff\":\"a2\"}]"), calls);
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	@Test
	public void mraidControllerStartedInLandscapeLaysOutAgainWhenTurnedBackToPortrait() {
		// The display starts in landscape at 470x320, so initialize records a width of 470.
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		display.setRotation(Surface.ROTATION_90);
		display.setWidth(470);
		display.setHeight(320);
		MraidController controller = new MraidController(new AdWebView(app));
		controller.initialize("{id: 'ad1', ads: [{aff: 'a1'}]}");
		// screenWidth is private and is read through reflection.
		assertEquals(470, (int) ReflectionHelpers.getField(controller, "screenWidth"));

		display.setRotation(Surface.ROTATION_0);
		display.setWidth(320);
		display.setHeight(470);
		// Turning the display back to portrait does nothing until a configuration broadcast
		// reaches the controller's receiver, which the looper then delivers.
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals(320, (int) ReflectionHelpers.getField(controller, "screenWidth"));
		// Release unregisters the receiver, so it does not outlast the test.
		controller.release();
	}
}
