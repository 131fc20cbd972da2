/*
 * Runs on the camera thread and performs the numbered requests from CameraProxy on manager.camera,
 * one message at a time. After each request it opens manager.openCondition so the waiting caller
 * resumes. Messages 5, 6, 21 and 23 return early and leave the condition alone, to match callers
 * that do not wait. A RuntimeException from any camera call releases the camera and clears
 * manager.camera and manager.cameraDevice, so later messages find no camera and only open the
 * condition.
 */
package com.melnetor.util;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

class CameraProxyHandler extends Handler {

    final CameraManager manager;

    CameraProxyHandler(CameraManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {

        // A blocking call waits for the condition, so it is opened even with no camera.
        if (manager.camera == null) {
            // For example, a getParameters call made after message 1 has nulled the camera still
            // returns instead of hanging.
            manager.openCondition.open();
            return;
        }

        try {

            switch (msg.what) {
                case 1: {
                    manager.camera.release();
                    manager.camera = null;
                    manager.cameraDevice = null;
                    break;
                }

                case 2: {
                    // Cleared first so that an error from an earlier reconnect is not rethrown by
                    // CameraProxy.reconnect after a later success.
                    manager.lastError = null;
                    try {
                        manager.camera.reconnect();
                    } catch (IOException e) {
                        // The checked exception is stored rather than thrown, so the camera is not
                        // released and the caller decides what to do.
                        this.manager.lastError = e;
                    }
                    break;
                }

                case 3:
                    manager.camera.unlock();
                    break;

                case 4:
                    manager.camera.lock();
                    break;

                case 5:
                    // setPreviewTexture turns its IOException into a RuntimeException, so a
                    // failure here releases the camera through the catch below.
                    setPreviewTexture(msg.obj);
                    return;

                case 6:
                    manager.camera.startPreview();
                    return;

                case 7:
                    manager.camera.stopPreview();
                    break;

                case 8:
                    manager.camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) msg.obj);
                    break;

                case 9: {
                    Log.d("CameraManager", "START2 ADD CALLBACK BUFFER");
                    manager.camera.addCallbackBuffer((byte[]) msg.obj);
                    Log.d("CameraManager", "START3 ADD CALLBACK BUFFER");
                    break;
                }

                case 10:
                    manager.camera.autoFocus((Camera.AutoFocusCallback) msg.obj);
                    break;

                case 11:
                    manager.camera.cancelAutoFocus();
                    break;

                case 12:
                    manager.setAutoFocusCallback(manager.camera, msg.obj);
                    break;

                case 13:
                    manager.camera.setDisplayOrientation(msg.arg1);
                    break;

                case 14:
                    manager.camera.setZoomChangeListener((Camera.OnZoomChangeListener) msg.obj);
                    break;

                case 15:
                    setFaceDetectionListener((Camera.FaceDetectionListener) msg.obj);
                    break;

                case 16:
                    startFaceDetection();
                    break;

                case 17:
                    stopFaceDetection();
                    break;

                case 18:
                    manager.camera.setErrorCallback((Camera.ErrorCallback) msg.obj);
                    break;

                case 19:
                    manager.camera.setParameters((Camera.Parameters) msg.obj);
                    break;

                case 20: {
                    // CameraProxy.getParameters reads this once the condition opens.
                    manager.parameters = manager.camera.getParameters();
                    break;
                }

                case 21:
                    manager.camera.setParameters((Camera.Parameters) msg.obj);
                    return;

                case 22:
                    break;

                case 23: {
                    try {
                        manager.camera.setPreviewDisplay((SurfaceHolder) msg.obj);
                    } catch (IOException e) {
                        // A failed setPreviewDisplay is only reported, and the camera stays open.
                        DebugUtil.reportError(e);
                    }
                    return;
                }

                case 24:
                    manager.camera.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                    break;

                case 25:
                    setShutterSound(msg.arg1 == 1);
                    break;

                default: {
                    // An unknown message number ends in the catch below, which releases the camera
                    // like any other failure.
                    throw new RuntimeException("Invalid CameraProxy message=" + msg.what);
                }
            }

        } catch (RuntimeException e) {
            // If message 1 itself failed, release is not attempted a second time.
            if (msg.what != 1 && manager.camera != null) {
                try {
                    manager.camera.release();
                } catch (Exception ex) {
                    Log.e("CameraManager", "Fail to release the camera.");
                }
                manager.camera = null;
                manager.cameraDevice = null;
            }
            DebugUtil.reportError(e);
            Log.d("CameraManager", "DebugUtil.reportError :" + e);
        }

        Log.d("CameraManager", "SIG OPEN");
        // Also reached after a RuntimeException from any case, including those that would have
        // returned early, so a caller waiting on the condition is not left blocked by such a
        // failure.
        manager.openCondition.open();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void startFaceDetection() {
        manager.camera.startFaceDetection();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        manager.camera.setFaceDetectionListener(listener);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setPreviewTexture(Object surfaceTexture) {
        try {
            manager.camera.setPreviewTexture((SurfaceTexture) surfaceTexture);
        } catch (IOException e) {
            // Wrapped so the failure reaches the RuntimeException handler in handleMessage, which
            // then releases the camera.
            throw new RuntimeException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setShutterSound(boolean enabled) {
        manager.camera.enableShutterSound(enabled);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void stopFaceDetection() {
        manager.camera.stopFaceDetection();
    }

}
