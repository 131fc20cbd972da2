/*
 * Drives a ten-row WheelView with synthetic touch streams under Robolectric and checks where it
 * comes to rest. setUp hosts the wheel in a 300 by 300 px layout and attaches the Rows adapter.
 * drag feeds one gesture through dispatchTouchEvent, and settle then steps the main looper one
 * task per 16 ms frame until the package-visible scrolling flag clears. The three gestures run on
 * one wheel, so each starts from where the last one settled.
 */
package com.melnetor.selfie.camera.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A wheel of ten rows, 100 px each, three in view.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;

    /**
     * A fixed adapter of ten TextView rows labelled by index; it never reuses convertView and
     * never notifies the observers it registers.
     */
    private static class Rows implements WheelAdapter {
        final DataSetObservable observers = new DataSetObservable();

        @Override
        public View getView(int itemIndex, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText("row " + itemIndex);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.unregisterObserver(observer);
        }

        @Override
        public int getCount() {
            return 10;
        }

        @Override
        public View getEmptyView(View convertView, ViewGroup parent) {
            return new View(parent.getContext());
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        // A height of 300 px with 100 px rows is what puts three rows in view.
        activity.setContentView(wheel, new ViewGroup.LayoutParams(300, 300));
        wheel.setAdapter(new Rows());
        // Runs the queued main-looper work, including layout, so the wheel is measured before the
        // first touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags from y to each given y, one event every stepMs, and lifts the finger. */
    private void drag(int stepMs, float... ys) {
        // Every event shares this down time, and the up lands one step after the last move, so a
        // four-point drag lasts four steps.
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, ys[0], 0));
        for (int i = 1; i < ys.length; i++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMs, MotionEvent.ACTION_MOVE, 150, ys[i], 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + ys.length * stepMs, MotionEvent.ACTION_UP,
                150, ys[ys.length - 1], 0));
    }

    /** Lets the scroller run frame by frame until the wheel has settled. */
    private void settle() {
        // The loop is capped at 500 frames, so a wheel that never stops fails the assertion below
        // instead of looping forever.
        for (int frame = 0; frame < 500 && wheel.scrolling; frame++) {
            SystemClock.sleep(16);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(wheel.scrolling);
    }

    @Test
    public void aDragMovesByWholeRowsAFlingFurtherAndTheWheelSettlesAtRest() {
        // A slow drag up from 250 to 20 covers 230 px, which is two whole 100 px rows plus 30 px.
        // The test expects item 2 with -30 left over, and settling must remove that remainder
        // without changing the item.
        drag(200, 250, 200, 100, 20);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(-30, wheel.offset);
        settle();
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, wheel.offset);

        // About the same distance in 10 ms steps is fast enough that the wheel is still scrolling
        // after the lift, and it must end beyond item 4.
        drag(10, 280, 200, 120, 40);
        assertTrue(wheel.scrolling);
        settle();
        assertTrue(wheel.getCurrentItem() > 4);
        assertEquals(0, wheel.offset);

        // A slow 1200 px drag downward from there must stop at the first row with no offset, not
        // below it.
        drag(200, 0, 300, 600, 900, 1200);
        settle();
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.offset);
    }
}
