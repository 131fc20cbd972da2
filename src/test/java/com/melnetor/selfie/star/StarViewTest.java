/*
 * Checks that StarView places every particle inside the size it is given, and that one egg star's
 * twinkle steps through its particles on the main looper until it reaches the last one.
 */
package com.melnetor.selfie.star;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnetor.faceeditor.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarViewTest {

    @Test
    public void theStarsStayInsideTheViewAndTwinkleOneAfterAnother() {
        AppState.getInstance().screenWidth = 320;
        StarView view = new StarView(RuntimeEnvironment.getApplication());
        view.setViewSize(400, 1000);
        view.createStars();
        for (EggStar star : view.stars)
            for (Particle particle : star.particles)
                assertTrue(particle.position.coordX < 400 && particle.position.coordY < 1000);

        EggStar star = view.stars[0];
        star.startAnimation();
        boolean lastTwinkled = false;
        // runOneTask runs one posted step at a time, so activeIndex is checked after every step;
        // it must stay below count, and within 100 steps the last particle must have begun a
        // frame.
        for (int task = 0; task < 100; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(star.activeIndex < star.count);
            lastTwinkled |= star.activeIndex == star.count - 1 && star.frame > 0;
        }
        assertTrue(lastTwinkled);
    }
}
