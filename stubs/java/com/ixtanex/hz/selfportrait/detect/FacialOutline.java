// Stand-in for the native face detector (libFacialOutline): takes the largest connected region of
// skin-coloured pixels as the face and places eyes and mouth in it by standard proportions.
package com.ixtanex.hz.selfportrait.detect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.ixtanex.hz.selfportrait.makeup.FaceDataFactory;

import java.util.ArrayDeque;

public class FacialOutline {

    private static final int GRID = 160;

    /**
     * The faces found in the bitmap; empty when no skin region is large enough.
     */
    public static FaceDetectResult[] detect(Bitmap bitmap) {
        // Sampling is done on a grid, so a 1000x800 bitmap gives step 6 and a 166x133 grid, and
        // the face box snaps to multiples of 6 pixels.
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / GRID);
        int gw = bitmap.getWidth() / step;
        int gh = bitmap.getHeight() / step;
        boolean[] skin = new boolean[gw * gh];
        for (int y = 0; y < gh; y++) {
            for (int x = 0; x < gw; x++) {
                skin[y * gw + x] = isSkin(bitmap.getPixel(x * step, y * step));
            }
        }
        int[] best = null;
        int bestCount = 0;
        boolean[] seen = new boolean[gw * gh];
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int[] box = { gw, gh, -1, -1 };
            int count = 0;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll();
                int x = i % gw;
                int y = i / gw;
                count++;
                box[0] = Math.min(box[0], x);
                box[1] = Math.min(box[1], y);
                box[2] = Math.max(box[2], x);
                box[3] = Math.max(box[3], y);
                int[] next = { x > 0 ? i - 1 : -1, x < gw - 1 ? i + 1 : -1, y > 0 ? i - gw : -1, y < gh - 1 ? i + gw : -1 };
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (count > bestCount) {
                bestCount = count;
                best = box;
            }
        }
        if (best == null || bestCount < Math.max(16, skin.length / 100)) {
            return new FaceDetectResult[0];
        }
        Rect face = new Rect(best[0] * step, best[1] * step, (best[2] + 1) * step, (best[3] + 1) * step);
        // This stub reports at most one face per bitmap, so several people in a photo give a
        // single result.
        return new FaceDetectResult[] { FaceDataFactory.createFromFaceRect(face) };
    }

    /**
     * Skin chroma in YCbCr: Cb 77..127 and Cr 133..173.
     */
    public static boolean isSkin(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }
}
