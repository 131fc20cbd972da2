/*
 * A Runnable that CameraProxy.takePicture posts to the camera handler. On the camera thread it
 * calls takePicture with the four stored callbacks, then opens openCondition to release the
 * waiting caller.
 */
package com.melnetor.util;

import android.hardware.Camera;

class TakePictureTask implements Runnable {

    final Camera.ShutterCallback shutterCallback;
    final Camera.PictureCallback rawCallback;
    final Camera.PictureCallback postviewCallback;
    final Camera.PictureCallback jpegCallback;
    final CameraProxy proxy;

    TakePictureTask(CameraProxy proxy,
                    Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                    Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        this.proxy = proxy;
        shutterCallback = shutter;
        rawCallback = raw;
        postviewCallback = postview;
        jpegCallback = jpeg;
    }

    @Override
    public void run() {
        try {
            proxy.manager.camera.takePicture(shutterCallback, rawCallback, postviewCallback, jpegCallback);
        } catch (Exception e) {
            DebugUtil.reportError("takePicture failed");
        }

        // Opened as soon as takePicture returns; the picture callbacks arrive later.
        proxy.manager.openCondition.open();
    }

}
