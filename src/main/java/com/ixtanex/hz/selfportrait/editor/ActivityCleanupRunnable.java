/*
 * Passes the editor activity's loader thread to MiscUtil.joinThread, clears that field once the
 * call returns, then sends message 4098 to the activity's handler.
 */
package com.ixtanex.hz.selfportrait.editor;

import com.melnetor.util.MiscUtil;

class ActivityCleanupRunnable implements Runnable {
    final EditorActivity activity;

    ActivityCleanupRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MiscUtil.joinThread(activity.loaderThread);
        activity.loaderThread = null;
        activity.handler.sendEmptyMessage(4098);
    }
};
