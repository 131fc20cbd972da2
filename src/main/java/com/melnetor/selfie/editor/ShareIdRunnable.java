/*
 * Posted to the handler by the save task; it shares to the chosen target id through the activity's
 * ShareHelper.
 */
package com.melnetor.selfie.editor;

class ShareIdRunnable implements Runnable {

    final ShareSaveTask task;

    final int id;

    ShareIdRunnable(ShareSaveTask task, int id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public void run() {
        task.listener.activity.shareHelper.shareTo(id);
    }
}
