/*
 * A mix of static helpers: converting a rectangle, looking up a media store entry, stream and file
 * I/O, joining a thread, a hard assertion, a connectivity check, and reading image bytes from a
 * content URI. Most I/O helpers catch their exceptions, print them, and return null or nothing
 * rather than throwing. readAll does throw, and leaves closing the stream to the caller.
 */
package com.melnetor.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MiscUtil {

    /**
     * Casting truncates toward zero, so 1.9 becomes 1 and -1.5 becomes -1; the Rect can end up
     * smaller than the float rectangle.
     */
    public static Rect toRect(RectF rectF) {
        return new Rect(
                (int) rectF.left,
                (int) rectF.top,
                (int) rectF.right,
                (int) rectF.bottom);
    }

    /**
     * Walks every external image row in order and compares its DATA path exactly. The first
     * match's _ID is appended to the media URI, so id 42 gives .../images/media/42. Returns null
     * when nothing matches.
     */
    public static Uri findImageUri(Activity activity, String pathName) {
        Uri uri = null;
        Uri baseUri = Uri.parse("content://media/external/images/media");
        // The cursor from managedQuery is managed by the activity and is not closed here.
        Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            if (pathName.equals(path)) {
                int imageid = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.Media._ID));
                uri = Uri.withAppendedPath(baseUri, "" + imageid);
                break;
            }
            cursor.moveToNext();
        }
        return uri;
    }

    /**
     * Swallows any Throwable from close, including Errors.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Stops as soon as read returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * If the wait is interrupted, the stack trace is printed and the method returns without
     * waiting any longer.
     */
    public static void joinThread(Thread thread) {
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Throws even when JVM assertions are disabled, unlike DebugUtil.assertTrue, which only logs.
     */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    /**
     * A failure to open or write is printed, not thrown, so the caller cannot tell whether the
     * file was written.
     */
    public static void writeBytesToFile(byte[] bytes, String fileName) {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(fileName);
            fos.write(bytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A missing connectivity service, a
     * null list, or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo[] info = manager.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        NetworkInfo.State state = info[i].getState();

                        if (state == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    public static byte[] readImageBytes(Context context, Uri uri) {

        String type = context.getContentResolver().getType(uri);

        // A null type is treated like JPEG, and the stream's bytes are copied unchanged.
        if (type == null || type.equalsIgnoreCase("image/jpeg")) {

            byte[] buf = new byte[1024];
            InputStream in = null;
            try {

                in = context.getContentResolver().openInputStream(uri);
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                int n = 0;
                do {
                    n = in.read(buf);
                    if (n > 0) {
                        out.write(buf, 0, n);
                    }
                } while (n > 0);

                return out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }

        } else {
            // Other types are decoded with bounds of 1024 by 1024 and compressed again as JPEG.
            Bitmap image = BitmapUtils.decodeUri(uri, context, 1024, 1024);

            LogUtil.d("ImageUtil", "Image Type: " + type);
            return BitmapUtils.toBytes(image, Bitmap.CompressFormat.JPEG);
        }

        // Reached only when the copy branch fails.
        return null;
    }


}
