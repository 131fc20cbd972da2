/*
 * Stores each new device orientation on CameraActivity and derives the picture rotation for the
 * current camera from it.
 */
package com.melnetor.selfie.camera;

import android.util.Log;

import com.melnetor.util.CameraUtil;

class DeviceOrientationHandler implements OrientationListener {
    final CameraActivity activity;

    DeviceOrientationHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceOrientationChanged(int orientation) {

        activity.deviceOrientation = orientation;
        int degree = CameraUtil.getPictureRotation(activity.cameraId, orientation);
        // Adding 360 before the modulo keeps the result non-negative, e.g. -90 becomes 270 and 90
        // stays 90.
        activity.pictureOrientation = (degree+360)%360;
        Log.d("CameraActivity","mDeviceOrientation="+activity.deviceOrientation+",  mPicOrientation="+activity.pictureOrientation);


    }
}
