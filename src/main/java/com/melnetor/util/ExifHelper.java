/*
 * ExifUtil reads the angle, and BitmapUtils rotates the image and rewrites it at the same path.
 */
package com.melnetor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public class ExifHelper {

    /**
     * Turns the pixels of a JPEG file upright as its EXIF orientation says, and writes the file
     * back with the orientation reset to normal. A file that is already upright is left alone.
     */
    public static void correctOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored orientations give 0 here, so such files are left unchanged.
            int degrees = ExifUtil.toDegrees(exif);
            if (degrees == 0) {
                return;
            }
            // The image is decoded at full size with no subsampling.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            if (BitmapUtils.saveBitmap(BitmapUtils.rotate(bitmap, degrees), path)) {
                // The file is reopened because compress wrote new bytes without EXIF, so the
                // earlier object describes the old file.
                exif = new ExifInterface(path);
                // Marked normal so viewers don't rotate the pixels a second time.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                exif.saveAttributes();
            }
        } catch (IOException e) {
            LogUtil.e("ExifHelper", "correctOrientation " + path + ": " + e);
        }
    }
}
