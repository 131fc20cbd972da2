/*
 * Callback that GuideAnimView calls once its opening animation reaches its last frame.
 */
package com.melnetor.selfie.camera;

public interface AnimEndListener {

    public void onAnimationEnd();
}
