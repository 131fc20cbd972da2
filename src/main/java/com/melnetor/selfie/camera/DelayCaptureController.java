/*
 * Runs a timed capture countdown on a worker thread and relays its progress to a
 * DelayCaptureListener through DelayCaptureHandler. startDelayCapture marks the controller busy,
 * posts the start message and launches DelayCaptureRunnable. cancelDelayCapture flags
 * cancellation, drops queued messages, waits for the thread and reports the end. Until cancel or
 * the handler's end message clears capturing, further starts are ignored.
 */
package com.melnetor.selfie.camera;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

public class DelayCaptureController {

    static int instanceCount = 0;

    /**
     * Starts at -1, so isDelayEnabled reports false until a positive value is set.
     */
    int delaySeconds = -1; // 0 or less means that no delay

    boolean capturing = false;

    private Thread captureThread = null;
    boolean cancelled = false;
    boolean captureDone = false;

    private ToneGenerator toneGenerator = null;

    DelayCaptureListener callback = null;

    /**
     * Built with the default Handler constructor during field setup, so the controller must be
     * created on a thread with a Looper, and its messages run on that thread.
     */
    DelayCaptureHandler handler = new DelayCaptureHandler(this);

    public DelayCaptureController(DelayCaptureListener delayCaptureListener) {
        callback = delayCaptureListener;
    }

    private void initToneGenerator() {
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
    }

    public void setDelaySeconds(int seconds) {
        delaySeconds = seconds;
    }

    public void setCapturing(boolean capturing) {
        this.capturing = capturing;
    }

    public boolean isCapturing() {
        return this.capturing;
    }

    /**
     * The tone plays only with no listener or while the listener reports counting down. The
     * generator is created on first use, on the music stream at full volume.
     */
    public synchronized void playTone(int tone) {
        if (callback == null || callback.isCountingDown()) {
            if (toneGenerator == null) {
                initToneGenerator();
            }

            toneGenerator.startTone(tone);
        }
    }

    public boolean isDelayEnabled() {
        return delaySeconds > 0;
    }

    public void startDelayCapture() {
        if (!isCapturing()) {
            setCapturing(true);

            if (handler != null)
                handler.sendEmptyMessage(1);

            captureThread = new Thread(new DelayCaptureRunnable(this));
            captureThread.setName("Delay Capture Thread");
            this.cancelled = false;
            captureThread.start();
        }
    }

    public void cancelDelayCapture() {
        // Does nothing if no thread was started.
        if (captureThread != null) {
            this.cancelled = true;
            this.capturing = false;

            if (handler != null) {
                // Queued tick and pause messages are dropped so none reach the listener after
                // cancellation.
                handler.removeMessages(2);
                handler.removeMessages(3);
            }

            if (captureThread != null) {
                try {
                    Log.d("CaptureDebug", "DelayCaptureThread Cancel");
                    this.cancelled = true;
                    this.capturing = false;
                    // Blocks the caller until the countdown thread's run method returns.
                    captureThread.join();
                } catch (InterruptedException e) {
                    Log.e("DelayCaptureProcess", "Thread.join:" + e.getMessage());
                }
            }

            captureThread = null;

            if (toneGenerator != null) {
                toneGenerator.release();
                toneGenerator = null;
            }

            if (callback != null) {
                callback.onDelayEnd();
            }
        }
    }

}
