/*
 * Animates a Matrix on its own thread: startAnimation records start values and per-entry deltas,
 * then run writes 20 eased steps, with 15 ms sleeps between them, into the start matrix itself,
 * finishing with the exact end values and calling the listener after each write. A call while
 * running is ignored.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Matrix;

public class MatrixAnimator implements Runnable {

    private Thread animThread = null;
    private boolean running = false;
    /**
     * This is the caller's start matrix, changed in place, so the caller sees every step.
     */
    private Matrix targetMatrix = null;
    private MatrixUpdateListener listener = null;
    private float[] deltaValues = new float[9];
    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    private float[] tempValues = new float[9];

    public void startAnimation(Matrix startMatrix, Matrix endMatrix, MatrixUpdateListener listener) {
        if (!this.running) {
            this.listener = listener;
            this.running = true;
            this.targetMatrix = startMatrix;

            startMatrix.getValues(this.startValues);
            endMatrix.getValues(this.endValues);
            for (int i = 0; i < 9; i++) {
                this.deltaValues[i] = (this.endValues[i] - this.startValues[i]);
            }

            this.animThread = new Thread(this);
            this.animThread.start();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void run() {
        for (int step = 1; step <= 20; step++) {
            if (!this.running)
                return;

            // Ease-out curve: step 1 gives 1 - 0.95^3 ≈ 0.143, step 10 gives 1 - 0.5^3 = 0.875,
            // step 20 gives 1.
            double d = 1.0D - Math.pow(0.05D * (20 - step), 3.0D);
            for (int i = 0; i < 9; i++) {
                this.tempValues[i] = (this.startValues[i] + (float)(this.deltaValues[i] * d));
            }

            this.targetMatrix.setValues(this.tempValues);
            if (this.listener != null) {
                // The listener runs on the animation thread, not on the thread that called
                // startAnimation.
                this.listener.onMatrixChanged(this.targetMatrix);
            }
            try {
                Thread.sleep(15L);
            } catch (InterruptedException e) {
                return;
            }
        }

        this.targetMatrix.setValues(this.endValues);
        if (this.listener != null) {
            this.listener.onMatrixChanged(this.targetMatrix);
        }
        this.running = false;
    }
}
