package com.ixtanex.hz.selfportrait.editor;

/**
 * Runs on the activity handler and passes the parent's stored offsets to switchEditView.
 */
class ApplyPendingTask implements Runnable {
    final DeferredApplyTask parent;

    ApplyPendingTask(final DeferredApplyTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.switchEditView(parent.offsetX, parent.offsetY);
    }
}
