/*
 * Bridges an animation's end back to the activity: when the animation finishes, it posts a
 * ContentSwapTask to the activity handler, and start and repeat are ignored.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.view.animation.Animation;

class ActivityAnimationEndListener implements Animation.AnimationListener {
    final EditorActivity activity;

    ActivityAnimationEndListener(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        activity.handler.post(new ContentSwapTask(this));
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
