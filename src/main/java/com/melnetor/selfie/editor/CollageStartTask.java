package com.melnetor.selfie.editor;

import android.view.View;

/**
 * Shows the collage once its cells are rendered.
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
