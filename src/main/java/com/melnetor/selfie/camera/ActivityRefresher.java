/*
 * Runnable that calls CameraActivity.refresh() when run, so a refresh can be posted to a handler
 * or view.
 */
package com.melnetor.selfie.camera;

class ActivityRefresher implements Runnable {
    final CameraActivity activity;

    ActivityRefresher(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }

}
