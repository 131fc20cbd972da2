/*
 * Touch listener that closes an overlay: any touch hides the given overlay view, empties the
 * owner's overlayPanel and then hides that panel too.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    
    final EditorViewMain owner;
    final View overlay;

    DismissOnTouchListener(EditorViewMain owner, View overlay) {
        this.owner = owner;
        this.overlay = overlay;
    }
    public boolean onTouch(View view, MotionEvent motionEvent) {
        overlay.setVisibility(View.GONE);
        owner.overlayPanel.removeAllViews();
        owner.overlayPanel.setVisibility(View.GONE);
        // Returning true consumes the event, so views beneath do not receive this touch.
        return true;
    }

}
