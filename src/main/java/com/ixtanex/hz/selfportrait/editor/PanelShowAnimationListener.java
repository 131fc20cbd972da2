/*
 * Set by ShowPanelRunnable on the overlay fade-in; when it ends it posts a PanelRevealRunnable to
 * the filter editor's handler, so the view swap runs as a separate message.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.animation.Animation;

class PanelShowAnimationListener implements Animation.AnimationListener {
    final ShowPanelRunnable owner;

    PanelShowAnimationListener(ShowPanelRunnable owner) {
        this.owner = owner;
    }

    public void onAnimationEnd(Animation animation) {
        owner.owner.handler.post(new PanelRevealRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
