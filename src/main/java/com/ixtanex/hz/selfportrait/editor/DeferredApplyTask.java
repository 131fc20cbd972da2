package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.util.MiscUtil;

/**
 * Releases the loader's progress dialog and clears the field, then posts the view switch carrying
 * the stored offsets.
 */
class DeferredApplyTask implements Runnable {
    final EditorActivity activity;
    final int offsetX;
    final int offsetY;

    DeferredApplyTask(final EditorActivity activity, final int offsetX, final int offsetY) {
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        MiscUtil.joinThread(activity.loaderThread);
        activity.loaderThread = null;
        activity.handler.post(new ApplyPendingTask(this));
    }
}
