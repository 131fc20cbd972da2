/*
 * Dismisses the deblemish overlay on any touch: it empties the overlay panel, hides it, and
 * returns true so the event is consumed.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.MotionEvent;
import android.view.View;

class ClearDeblemishTouchListener implements View.OnTouchListener {
    final EditorViewDeblemish deblemish;

    ClearDeblemishTouchListener(final EditorViewDeblemish deblemish) {
        this.deblemish = deblemish;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        deblemish.overlayPanel.removeAllViews();
        deblemish.overlayPanel.setVisibility(View.GONE);
        return true;
    }
}
