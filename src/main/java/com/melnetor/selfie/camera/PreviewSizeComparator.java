/*
 * Orders camera preview sizes by width, widest first.
 */
package com.melnetor.selfie.camera;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator {
    final CameraActivity activity;

    PreviewSizeComparator(CameraActivity activity) {
        this.activity = activity;
    }

    public int compareWidthDesc(Camera.Size lhs, Camera.Size rhs) {
        // E.g. lhs width 640 and rhs width 1280 give 640, so the 1280 size sorts first; equal
        // widths give 0.
        return rhs.width - lhs.width;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareWidthDesc((Camera.Size)lhs, (Camera.Size)rhs);
    }

}
