/*
 * Both entry points go through toDegrees and return 0 when the EXIF can't be read, so a read
 * failure looks the same as an upright image.
 */
package com.melnetor.util;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the EXIF orientation of a JPEG as clockwise degrees (0, 90, 180 or 270).
 */
public class ExifUtil {

    public static int getOrientation(String path) {
        try {
            return toDegrees(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotation(byte[] jpeg) {
        try {
            return toDegrees(new ExifInterface(new ByteArrayInputStream(jpeg)));
        } catch (IOException e) {
            return 0;
        }
    }

    static int toDegrees(ExifInterface exif) {
        // A missing tag defaults to normal. Mirrored and transposed values fall to the default, so
        // only plain rotations give a nonzero result.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
            return 180;
        // This is a clockwise angle, the same sense the matrix in BitmapUtils.rotate uses.
        case ExifInterface.ORIENTATION_ROTATE_270:
            return 270;
        default:
            return 0;
        }
    }
}
