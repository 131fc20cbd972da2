/*
 * Tests the two toast helpers in ToastUtils: plain text is shown exactly as given with a short
 * duration, and formatted text is built from its arguments and uses the duration passed in.
 */
package com.cydelor.share.dispatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
	@Test
	public void reusedToastShowsPlainTextAsIsAndTakesEachDuration() {
		Context app = RuntimeEnvironment.getApplication();
		// "100% sure" holds a bare % that a format call would reject, so showToast must show the
		// text without formatting it, and with no duration argument it gives LENGTH_SHORT.
		ToastUtils.showToast(app, "100% sure");
		assertEquals("100% sure", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// Arguments are formatted like String.format, so "%d left" with 3 becomes "3 left", and
		// the LENGTH_LONG passed in replaces the short duration of the toast before.
		ToastUtils.showFormattedToast(app, Toast.LENGTH_LONG, "%d left", 3);
		assertEquals("3 left", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
