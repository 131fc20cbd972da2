/*
 * Posted when the panel fade-in ends: reaching the filter editor through its listener and
 * ShowPanelRunnable, it shows filterView, hides displayView and starts a 600 ms alpha animation
 * from 1 to 0.99 on displayView.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class PanelRevealRunnable implements Runnable {
    final PanelShowAnimationListener owner;

    PanelRevealRunnable(PanelShowAnimationListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.owner.filterView.setVisibility(View.VISIBLE);
        owner.owner.owner.displayView.setVisibility(View.GONE);

        Animation alphaAnim = new AlphaAnimation(1, 0.99f);
        alphaAnim.setDuration(600);
        owner.owner.owner.displayView.startAnimation(alphaAnim);
    }
}
