/*
 * Events a delay-capture countdown reports, plus two queries answered by the listener.
 */
package com.melnetor.selfie.camera;

public interface DelayCaptureListener {
    void onDelayStart();

    void onCountdownTick(int remainingSecs);

    boolean isCountingDown();

    boolean canStartCapture();
    
    void onDelayPause();

    void onDelayEnd();
}
