/*
 * Runs on the activity handler after an animation ends: it installs the activity's current view as
 * content, then calls its postOnHandler with null.
 */
package com.ixtanex.hz.selfportrait.editor;

class ContentSwapTask implements Runnable {
    final ActivityAnimationEndListener parent;

    ContentSwapTask(final ActivityAnimationEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.setContentView(parent.activity.currentView);
        parent.activity.currentView.postOnHandler(null);
    }
}
