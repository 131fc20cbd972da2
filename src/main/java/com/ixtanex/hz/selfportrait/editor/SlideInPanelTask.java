/*
 * Reveals the editor's panels. The top and bottom panels become visible and slide in from
 * off-screen over 300 ms, the display offset is set, and the overlay fades in, with the optional
 * listener attached to the fade.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideInPanelTask implements Runnable {
    final EditorViewBase base;
    final Animation.AnimationListener listener;

    SlideInPanelTask(final EditorViewBase base, final Animation.AnimationListener listener) {
        this.base = base;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Panels are made visible before animating; otherwise the slide-in would run on hidden
        // views.
        base.topPanel.setVisibility(View.VISIBLE);
        base.bottomPanel.setVisibility(View.VISIBLE);

        // The slide starts one panel height above, e.g. a height of 120 begins at y -120 and ends
        // at 0.
        final Animation topAnim = new TranslateAnimation(0.0F, 0.0F, -base.topPanel.getHeight(), 0.0F);
        topAnim.setDuration(300L);
        base.topPanel.startAnimation(topAnim);

        final Animation bottomAnim = new TranslateAnimation(0.0F, 0.0F, base.bottomPanel.getHeight(), 0.0F);
        bottomAnim.setDuration(300L);
        base.bottomPanel.startAnimation(bottomAnim);

        // The vertical offset is top height minus bottom height, e.g. 120 and 200 give -80.
        base.displayView.setDisplayOffset(0, base.topPanel.getHeight() - base.bottomPanel.getHeight());

        final Animation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
        alphaAnim.setDuration(300);
        base.overlayPanel.startAnimation(alphaAnim);
        // Only the fade reports to the listener, so its end marks the finish of the whole reveal.
        if (listener != null) {
            alphaAnim.setAnimationListener(listener);
        }
    }
}
