/*
 * Hides the base view's bar text once an animation finishes, using GONE so it also gives up its
 * layout space; start and repeat do nothing.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final EditorViewBase base;

    HideOnAnimationEndListener(final EditorViewBase base) {
        this.base = base;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        base.barText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
