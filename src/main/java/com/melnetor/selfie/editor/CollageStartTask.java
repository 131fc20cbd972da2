package com.melnetor.selfie.editor;

import android.view.View;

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
        activity.collageView.setVisibility(View.VISIBLE);
    }
}
