/*
 * Images are decoded in two passes: first bounds only, then pixels with a power-of-two sample
 * size. When fit is set, an exact scale-down follows. Every decode path returns null on a read or
 * decode failure instead of throwing. The class also encodes, saves and rotates bitmaps.
 */
package com.melnetor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * A missing Uri throws FileNotFoundException, which is an IOException, so it also ends as
     * null.
     */
    public static Bitmap decodeUri(Uri uri, Context context, int maxWidth, int maxHeight) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return decodeStream(in, maxWidth, maxHeight);
        } catch (IOException e) {
            return null;
        } finally {
            MiscUtil.closeQuietly(in);
        }
    }

    public static Bitmap decodeStream(InputStream in, int maxWidth, int maxHeight) {
        return decodeStream(in, maxWidth, maxHeight, true);
    }

    /**
     * The image is subsampled by a power of two while it stays at least maxWidth by maxHeight;
     * when fit is set it is then scaled down to lie within them.
     */
    public static Bitmap decodeStream(InputStream in, int maxWidth, int maxHeight, boolean fit) {
        try {
            // The whole stream is read into memory because a stream can only be read once, while
            // the image is decoded twice.
            byte[] data = MiscUtil.readAll(in);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // For example, a 4000×3000 image with a limit of 1080×1080 gets sample 2 and decodes
            // at 2000×1500. fit then scales it by min(0.54, 0.72) = 0.54 to 1080×810.
            options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            return fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), maxWidth, maxHeight, fit);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        return decodeFile(path, maxWidth, maxHeight, true);
    }

    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight, boolean fit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), maxWidth, maxHeight, fit);
    }

    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sample = 1;
        // The sample only doubles while both halved sides stay at least the limit. For 4000×3000
        // into 1000×750 this gives 2, then 4, then stops, because 4000/8 = 500 is below 1000.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight, boolean fit) {
        // A failed decode, a disabled fit, or a bitmap already within bounds is returned
        // untouched.
        if (bitmap == null || !fit || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // The max(1, …) keeps thin images valid. For example, 10000×1 into 100×100 scales by 0.01,
        // which would round the height to 0.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The original is recycled only when a new bitmap was made, so callers must use the
        // returned bitmap and not the one they passed in.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    public static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 95 for JPEG and WEBP. PNG ignores it.
        bitmap.compress(format, 95, out);
        return out.toByteArray();
    }

    /**
     * Writes PNG for a ".png" path, JPEG otherwise.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The check ignores case, so "a.PNG" is also written as PNG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // false comes back when compress fails, and the stream is closed in either case.
            return bitmap.compress(format, 95, out);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", "save " + path + " failed: " + e);
            return false;
        } finally {
            MiscUtil.closeQuietly(out);
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Angles such as 0, 360 or -360 return the same instance. Any other angle returns a new
        // bitmap and leaves the original to the caller.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
