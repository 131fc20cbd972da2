package com.melnetor.selfie.camera;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator {
    final CameraActivity activity;

    PreviewSizeComparator(CameraActivity activity) {
        this.activity = activity;
    }

    public int compareWidthDesc(Camera.Size arg0, Camera.Size arg1) {
        // Widest first. For widths 1920 and 1280 this returns -640, so 1920 sorts first. Height is
        // ignored.
        return arg1.width - arg0.width;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareWidthDesc((Camera.Size)arg0, (Camera.Size)arg1);
    }

}
