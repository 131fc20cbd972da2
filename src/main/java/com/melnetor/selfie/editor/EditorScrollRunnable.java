/*
 * Scrolls the activity's scroll view sideways to an item position at 70dp per item; e.g. position
 * 3 scrolls to 210dp, converted to pixels.
 */
package com.melnetor.selfie.editor;

import com.melnetor.util.DensityUtils;

class EditorScrollRunnable implements Runnable {

    final PreEditorActivity activity;

    final int position;

    EditorScrollRunnable(PreEditorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(position * DensityUtils.dip2px(activity, 70.0f), 0);
    }
}
