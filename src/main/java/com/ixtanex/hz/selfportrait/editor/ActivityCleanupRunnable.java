package com.ixtanex.hz.selfportrait.editor;

import com.ixtanex.hz.selfportrait.util.ProgressDialogs;

class ActivityCleanupRunnable implements Runnable {
    final EditorActivity activity;

    ActivityCleanupRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loader dialog is closed and its reference cleared before message 4098 is sent.
        ProgressDialogs.close(activity.loaderThread);
        activity.loaderThread = null;
        activity.handler.sendEmptyMessage(4098);
    }
};
