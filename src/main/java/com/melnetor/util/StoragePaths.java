package com.melnetor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where captured and saved photos go, and their MediaStore entries.
 */
public class StoragePaths {

    /**
     * The path is computed once, when the class loads.
     */
    public static final String imageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Selfie";

    public static void ensureDirectory() {
        // mkdirs returns false when the folder already exists. The result is ignored, so repeated
        // calls are harmless.
        new File(imageDir).mkdirs();
    }

    public static String getSaveDir() {
        ensureDirectory();
        return imageDir;
    }

    /**
     * Inserts an image file that is already written, and returns its content Uri (null when the
     * insert fails). From Android 10 on the MediaStore places the entry itself, in the same
     * folder under external storage, and the file's bytes are copied into it.
     */
    public static Uri insertImage(String path, long dateTaken, int orientation, int size,
            Location location, ContentResolver resolver) {
        File file = new File(path);
        String name = file.getName();
        ContentValues values = new ContentValues();
        // Only the last extension is dropped: "a.b.jpg" gives the title "a.b", and a name with no
        // dot is kept whole.
        values.put(MediaStore.Images.ImageColumns.TITLE, name.replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
                name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        // The size comes from the caller and is not measured here.
        values.put(MediaStore.Images.ImageColumns.SIZE, size);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        // VERSION_CODES.Q is Android 10.
        boolean scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (scoped) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            String folder = file.getParent();
            // For example, with root "/sdcard/" and file "/sdcard/Pictures/Selfie/x.jpg" the
            // relative path is "Pictures/Selfie". A folder outside the root falls back to plain
            // Pictures.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, folder.startsWith(root)
                    ? folder.substring(root.length()) : Environment.DIRECTORY_PICTURES);
        } else {
            // Before Android 10 the entry simply points at the existing file.
            values.put(MediaStore.Images.ImageColumns.DATA, path);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            // On Android 10 and later a null Uri skips the copy, and the null is returned.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (scoped && uri != null) {
                in = new FileInputStream(file);
                out = resolver.openOutputStream(uri);
                byte[] buf = new byte[8192];
                int n;
                // The copy runs until read returns -1 at end of file.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return uri;
        } catch (Exception e) {
            LogUtil.e("StoragePaths", "insertImage " + path + ": " + e);
            // The exception is logged and the caller sees null.
            return null;
        } finally {
            MiscUtil.closeQuietly(in);
            MiscUtil.closeQuietly(out);
        }
    }
}
