/*
 * Callback for matrix changes; MatrixAnimator calls it per step and at the end.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.graphics.Matrix;

public abstract interface MatrixUpdateListener {
    public abstract void onMatrixChanged(Matrix m);
}
