// Stand-in for the native beauty engine (makeupengine), which cannot be had: smooths skin and brightens in Java.
package com.melnetor.util;

import android.graphics.Bitmap;

/**
 * Skin smoothing scaled by a level of 0..100: each channel is mixed with its box-blurred copy
 * where the two differ little (skin texture) and kept where they differ much (edges), then
 * lifted towards white.
 */
public class BeautyUtil {

    /** Differences of this many levels or more count as edges and are not smoothed. */
    private static final float EDGE = 48f;
    /** Share of the remaining headroom added as brightness at level 100. */
    private static final float BRIGHTEN = 0.15f;

    /**
     * The stand-in keeps no engine state, so there is nothing to reset.
     */
    public static void beautifyUnInit() {
    }

    /**
     * The stand-in treats photos and preview frames alike.
     */
    public static void beautifySetIsEditor(boolean editor) {
    }

    public static void applyBeauty(Bitmap bitmap, int level) {
        beautifyBitmap(bitmap, level);
    }

    /**
     * Works in place on a mutable bitmap.
     */
    public static void beautifyBitmap(Bitmap bitmap, int level) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] channel = new int[pixels.length];
        for (int shift = 0; shift <= 16; shift += 8) {
            for (int i = 0; i < pixels.length; i++)
                channel[i] = (pixels[i] >> shift) & 0xFF;
            smooth(channel, width, height, level);
            for (int i = 0; i < pixels.length; i++)
                pixels[i] = (pixels[i] & ~(0xFF << shift)) | (channel[i] << shift);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Works in place on the luma plane (the first width*height bytes); the chroma is kept.
     */
    public static void beautifyNv21(byte[] nv21, int width, int height, int level) {
        int[] luma = new int[width * height];
        for (int i = 0; i < luma.length; i++)
            luma[i] = nv21[i] & 0xFF;
        smooth(luma, width, height, level);
        for (int i = 0; i < luma.length; i++)
            nv21[i] = (byte) luma[i];
    }

    private static void smooth(int[] values, int width, int height, int level) {
        int radius = Math.max(1, Math.min(width, height) / 100);
        int[] blurred = boxBlur(values, width, height, radius);
        float amount = level / 100f;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            float weight = amount * Math.max(0f, 1f - Math.abs(blurred[i] - value) / EDGE);
            float smoothed = value + (blurred[i] - value) * weight;
            values[i] = Math.min(255, Math.round(smoothed + (255 - smoothed) * amount * BRIGHTEN));
        }
    }

    /**
     * Mean over a (2r+1) square, as a horizontal then a vertical running sum; edges repeat the
     * border pixel.
     */
    private static int[] boxBlur(int[] src, int width, int height, int r) {
        int size = 2 * r + 1;
        int[] rows = new int[src.length];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sum = 0;
            for (int x = -r; x <= r; x++)
                sum += src[row + Math.min(Math.max(x, 0), width - 1)];
            for (int x = 0; x < width; x++) {
                rows[row + x] = sum / size;
                sum += src[row + Math.min(x + r + 1, width - 1)] - src[row + Math.max(x - r, 0)];
            }
        }
        int[] dst = new int[src.length];
        for (int x = 0; x < width; x++) {
            int sum = 0;
            for (int y = -r; y <= r; y++)
                sum += rows[Math.min(Math.max(y, 0), height - 1) * width + x];
            for (int y = 0; y < height; y++) {
                dst[y * width + x] = sum / size;
                sum += rows[Math.min(y + r + 1, height - 1) * width + x]
                        - rows[Math.max(y - r, 0) * width + x];
            }
        }
        return dst;
    }
}
