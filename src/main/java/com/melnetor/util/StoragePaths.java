package com.melnetor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where captured and saved photos go, and their MediaStore entries.
 */
public class StoragePaths {

    public static final String imageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Selfie";

    public static void ensureDirectory() {
        new File(imageDir).mkdirs();
    }

    public static String getSaveDir() {
        ensureDirectory();
        return imageDir;
    }

    /**
     * Inserts an image file that is already written, and returns its content Uri (null when the
     * insert fails).
     */
    public static Uri insertImage(String path, long dateTaken, int orientation, int size,
            Location location, ContentResolver resolver) {
        File file = new File(path);
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, name.replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
                name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        try {
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            LogUtil.e("StoragePaths", "insertImage " + path + ": " + e);
            return null;
        }
    }
}
