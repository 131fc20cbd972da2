/*
 * Gives callers a blocking front end to an android.hardware.Camera that lives on the handler's
 * thread. Each method posts a numbered message or a task to manager.handler, and most then close
 * manager.openCondition and wait until the handler thread opens it again after the camera call.
 * Results and errors come back through fields of the shared CameraManager, such as parameters and
 * lastError, which are read only after the wait ends. setPreviewDisplay and startPreview post
 * without waiting, because the handler returns from those messages without opening the condition.
 */
package com.melnetor.util;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraProxy {

    final CameraManager manager;

    /**
     * Requires a camera that is already open; MiscUtil.assertTrue throws AssertionError otherwise.
     */
    CameraProxy(CameraManager manager) {
        this.manager = manager;
        MiscUtil.assertTrue(manager.camera != null);
    }

    public void release() {
        // The condition is closed before sending. If it were closed after sending, a fast handler
        // could open it first, and block would then wait forever.
        manager.openCondition.close();
        manager.handler.sendEmptyMessage(1);
        manager.openCondition.block();
    }

    public void setDisplayOrientation(int degrees) {
        manager.openCondition.close();
        manager.handler.obtainMessage(13, degrees, 0).sendToTarget();
        manager.openCondition.block();
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        manager.openCondition.close();
        manager.handler.obtainMessage(10, callback).sendToTarget();
        manager.openCondition.block();
    }

    public void setParameters(Camera.Parameters parameters) {
        manager.openCondition.close();
        manager.handler.obtainMessage(19, parameters).sendToTarget();
        manager.openCondition.block();
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        manager.openCondition.close();
        manager.handler.obtainMessage(24, callback).sendToTarget();
        manager.openCondition.block();
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        manager.openCondition.close();
        // This is posted as a Runnable rather than a message, so TakePictureTask opens the
        // condition itself once takePicture returns.
        manager.handler.post(new TakePictureTask(this, shutter, raw, postview, jpeg));
        manager.openCondition.block();
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        manager.handler.obtainMessage(23, holder).sendToTarget();
    }

    public void addCallbackBuffer(byte[] callbackBuffer) {
        manager.openCondition.close();
        Log.d("CameraManager", "START ADD CALLBACK BUFFER");
        manager.handler.obtainMessage(9, callbackBuffer).sendToTarget();
        manager.openCondition.block();
    }

    public void reconnect() throws IOException {
        manager.openCondition.close();
        manager.handler.sendEmptyMessage(2);
        manager.openCondition.block();
        // The handler keeps any IOException from reconnect in lastError, so it is rethrown here on
        // the caller's thread.
        if (manager.lastError != null) throw manager.lastError;
    }

    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        manager.openCondition.close();
        manager.handler.obtainMessage(8, callback).sendToTarget();
        manager.openCondition.block();
    }

    public void startPreview() {
        manager.handler.sendEmptyMessage(6);
    }

    public void stopPreview() {
        manager.openCondition.close();
        manager.handler.sendEmptyMessage(7);
        manager.openCondition.block();
    }

    public void cancelAutoFocus() {
        manager.openCondition.close();
        manager.handler.sendEmptyMessage(11);
        manager.openCondition.block();
    }

    public Camera.Parameters getParameters() {
        manager.openCondition.close();
        manager.handler.sendEmptyMessage(20);
        manager.openCondition.block();
        // Taking the value and then clearing the field hands each Parameters object over once, so
        // a later call cannot get an earlier result back.
        Camera.Parameters p = manager.parameters;
        manager.parameters = null;
        return p;
    }
}
