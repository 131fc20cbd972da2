/*
 * Eager singleton that holds the last opened android.hardware.Camera and its parameters in
 * package-visible fields. openCamera wraps the device in a CameraProxy built from this manager, so
 * the proxy can reach these fields. The handler created here runs a CameraProxyHandler on the
 * dedicated thread.
 */
package com.melnetor.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;

// Opens the camera and runs camera work on a dedicated handler thread.
public class CameraManager {
    private static CameraManager instance = new CameraManager();
    IOException lastError;
    ConditionVariable openCondition;
    android.hardware.Camera camera;
    CameraProxy cameraDevice;
    android.hardware.Camera.Parameters parameters;//store camera parameters
    Handler handler;

    private CameraManager() {
        openCondition = new ConditionVariable();
        HandlerThread thread = new HandlerThread("Camera Handler Thread");
        thread.start();//start handler thread
        handler = new CameraProxyHandler(this, thread.getLooper());//initialize handler
    }
    public static CameraManager getInstance() {
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    final void setAutoFocusCallback(android.hardware.Camera camera, Object obj) {
        camera.setAutoFocusMoveCallback((android.hardware.Camera.AutoFocusMoveCallback) obj);
    }

    CameraProxy openCamera(int cameraId) {
        // Camera.open throws RuntimeException on failure, which CameraHolder.open catches; a null
        // result returns null here.
        camera = android.hardware.Camera.open(cameraId);
        if (camera != null) {
            parameters = camera.getParameters();
            cameraDevice = new CameraProxy(this);
            return cameraDevice;
        } else {
            return null;
        }
    }
}
