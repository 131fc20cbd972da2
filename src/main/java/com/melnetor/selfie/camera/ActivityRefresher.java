package com.melnetor.selfie.camera;

/**
 * Wraps activity.refresh() so it can be passed as a Runnable.
 */
class ActivityRefresher implements Runnable {
    final CameraActivity activity;

    ActivityRefresher(CameraActivity engineInstance) {
        activity = engineInstance;
    }

    @Override
    public void run() {
        activity.refresh();
    }

}
