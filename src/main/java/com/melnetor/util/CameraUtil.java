/*
 * Orientation math for the legacy Camera API, together with opening a camera and naming photo
 * files. getDisplayRotation turns the screen's Surface constant into degrees, and
 * getDisplayOrientation turns those degrees into a preview rotation for one camera.
 * snapOrientation and getPictureRotation turn raw OrientationEventListener angles into the
 * rotation of a picture. createImagePath uses one shared TimestampNamer, so names made within the
 * same second stay distinct.
 */
package com.melnetor.util;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.Surface;

public class CameraUtil {

    private static TimestampNamer fileNamer;

    /**
     * The front camera's preview is mirrored, so its angle is negated. Front, degrees 0, sensor
     * 270: (360 - 270) % 360 = 90. Back, degrees 0, sensor 90: (360 + 90) % 360 = 90.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return (360 - (degrees + info.orientation) % 360) % 360;

        return (360 - degrees + info.orientation) % 360;
    }

    public static int getDisplayRotation(Activity activity) {
        int rotation = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;

            case Surface.ROTATION_90:
                rotation = 90;
                break;

            case Surface.ROTATION_180:
                rotation = 180;
                break;

            case Surface.ROTATION_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    public static CameraProxy openCamera(Activity activity, int cameraId)
            throws CameraHardwareException {

        int idToOpen = cameraId;
        // With fewer than two cameras the requested id is ignored and camera 0 is opened.
        if (Camera.getNumberOfCameras() < 2) {
            idToOpen = 0;
        }

        try {
            return CameraHolder.getInstance().open(idToOpen);
        } catch (CameraHardwareException e) {
            // On "eng" builds the failure is rethrown unchecked, so it is not handled as a
            // CameraHardwareException.
            if ("eng".equals(Build.TYPE)) {
                throw new RuntimeException("openCamera failed", e);
            } else {
                throw e;
            }
        }
    }

    public static String createImagePath(long millis) {
        if(fileNamer == null)
            fileNamer = new TimestampNamer("'IMG'_yyyyMMdd_HHmmss");

        // formatName changes the namer's sequence and uses its SimpleDateFormat, so calls are
        // serialized on the shared instance.
        synchronized (fileNamer) {
            return StoragePaths.imageDir + "/" + fileNamer.formatName(millis) + ".jpg";
        }
    }

    /**
     * A new angle replaces the last one only if it lies at least 50 degrees away around the
     * circle. With last 0, an angle of 40 keeps 0, 60 snaps to 90, and 350 keeps 0 because
     * min(350, 10) is 10. With ORIENTATION_UNKNOWN, the angle is always snapped.
     */
    public static int snapOrientation(int orientation, int lastSnappedOrientation) {
        boolean changed = true;
        if (lastSnappedOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            int delta = Math.abs(orientation - lastSnappedOrientation);
            changed = Math.min(delta, 360 - delta) >= 50;
        }
        // Rounds to the nearest multiple of 90: (60 + 45) / 90 = 1, giving 90. 350 gives 4 * 90 =
        // 360, which wraps to 0.
        return changed
                ? (((orientation + 45) / 90) * 90) % 360
                : lastSnappedOrientation;
    }

    /**
     * Sensor 270 with device angle 90 gives (270 - 90 + 360) % 360 = 180 for a front camera, or
     * (270 + 90) % 360 = 0 for a back one.
     */
    public static int getPictureRotation(int cameraId, int orientation) {
        if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            return 0;

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        return (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                ? ((info.orientation - orientation) + 360) % 360
                : (info.orientation + orientation) % 360;
    }
}
