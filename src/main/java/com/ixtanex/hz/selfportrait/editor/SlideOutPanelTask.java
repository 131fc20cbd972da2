/*
 * Mirrors the slide-in. The top panel moves up and the bottom panel moves down by their own
 * heights over 300 ms, and the display offset resets to zero. The overlay fades out, with the
 * optional listener on the fade. Panel visibility is left unchanged here.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideOutPanelTask implements Runnable {
    final EditorViewBase base;
    final Animation.AnimationListener listener;

    SlideOutPanelTask(final EditorViewBase base, final Animation.AnimationListener listener) {
        this.base = base;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Animation topAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                -base.topPanel.getHeight());
        topAnim.setDuration(300L);
        base.topPanel.startAnimation(topAnim);

        final Animation bottomAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                base.bottomPanel.getHeight());
        bottomAnim.setDuration(300L);
        base.bottomPanel.startAnimation(bottomAnim);

        base.displayView.setDisplayOffset(0, 0);

        final Animation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
        alphaAnim.setDuration(300L);
        base.overlayPanel.startAnimation(alphaAnim);
        // Only the fade reports to the listener, so a caller reacting to the end of the hide hooks
        // in there.
        if (listener != null) {
            alphaAnim.setAnimationListener(listener);
        }
    }
}
