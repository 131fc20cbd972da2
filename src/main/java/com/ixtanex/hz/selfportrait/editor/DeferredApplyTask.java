package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.util.MiscUtil;

/**
 * Releases the loader's progress dialog and clears the field, then posts the view switch carrying
 * the stored mode and easy flag.
 */
class DeferredApplyTask implements Runnable {
    final EditorActivity activity;
    final int mode;
    final int easy;

    DeferredApplyTask(final EditorActivity activity, final int mode, final int easy) {
        this.activity = activity;
        this.mode = mode;
        this.easy = easy;
    }

    @Override
    public void run() {
        MiscUtil.joinThread(activity.loaderThread);
        activity.loaderThread = null;
        activity.handler.post(new ApplyPendingTask(this));
    }
}
