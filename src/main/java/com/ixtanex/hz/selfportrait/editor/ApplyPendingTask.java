package com.ixtanex.hz.selfportrait.editor;

/**
 * Runs on the activity handler and passes the parent's stored mode and easy flag to switchEditView.
 */
class ApplyPendingTask implements Runnable {
    final DeferredApplyTask parent;

    ApplyPendingTask(final DeferredApplyTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.switchEditView(parent.mode, parent.easy);
    }
}
