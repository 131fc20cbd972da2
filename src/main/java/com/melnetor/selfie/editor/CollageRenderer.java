/*
 * GL renderer that draws nothing itself; its only work is to start the activity's render thread
 * when a surface is first created.
 */
package com.melnetor.selfie.editor;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CollageRenderer implements GLSurfaceView.Renderer {

    final CollageActivity activity;

    CollageRenderer(CollageActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The null check means a later surface creation does not start a second thread.
        if (activity.renderThread == null) {
            activity.renderThread = new Thread(activity);
            activity.renderThread.start();
        }
    }
}
