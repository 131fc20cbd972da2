package com.melnetor.selfie.editor;

/**
 * Shows the first collage page when run.
 */
class CollageStartTask implements Runnable {

    final CollageActivity activity;

    CollageStartTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collageView.showPage(0);
    }
}
