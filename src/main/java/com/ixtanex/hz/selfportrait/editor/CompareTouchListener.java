/*
 * Shows the original image only while the compare button is held. A press logs an analytics event
 * and switches the base view to the original; lifting or cancelling switches it back.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.MotionEvent;
import android.view.View;

import com.melnetor.analytics.Analytics;

class CompareTouchListener implements View.OnTouchListener {
    final EditorViewBase base;
    private long pressTime;
    private boolean pressed;

    CompareTouchListener(final EditorViewBase base) {
        this.base = base;
        pressTime = 0L;
        pressed = false;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // The original shows only while the finger is held down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Analytics.logEvent(base.app.context, "btnDuiBi");
                base.setOriginal(true);
                pressTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                base.setOriginal(false);
                pressed = false;
                break;
        }
        // Returning true for every event, DOWN included, is what keeps the view delivering the
        // later UP or CANCEL to this listener.
        return true;
    }
}
