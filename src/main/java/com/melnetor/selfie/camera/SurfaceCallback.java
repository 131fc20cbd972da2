/*
 * Tracks the preview surface for CameraActivity: creation and change store the holder, creation
 * also starts the preview when a camera device is present, and destruction clears the holder.
 */
package com.melnetor.selfie.camera;

import android.view.SurfaceHolder;

import com.melnetor.util.LogUtil;
import com.melnetor.util.MiscUtil;

class SurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    SurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.surfaceHolder = holder;
        if (activity.cameraDevice != null)
            activity.cameraDevice.setPreviewDisplay(activity.surfaceHolder);
        LogUtil.debug("CameraActivity", "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.surfaceHolder = holder;
        // The camera-open thread is handed to MiscUtil.joinThread before cameraDevice is read, so
        // the preview starts only if a device exists at that point.
        MiscUtil.joinThread(activity.cameraOpenThread);
        if (activity.cameraDevice != null)
            activity.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceHolder = null;
    }
}
