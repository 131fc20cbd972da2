// Stand-in for the native makeup engine (libmakeupengine): ReloadFaceInfo keeps a snapshot of the
// bitmap's pixels and the face, ManageImgae renders snapshot + effect into the bitmap, so repeated
// calls replace the effect instead of stacking it.
package com.ixtanex.hz.selfportrait.makeup.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;
import com.ixtanex.hz.selfportrait.detect.FacialOutline;

public class MakeupEngine {

    // foundation shades of SetSkinFoundationType, as Cb/Cr pairs
    private static final int[][] FOUNDATIONS = { { 122, 153 }, { 108, 182 }, { 146, 155 }, { 102, 141 }, { 121, 158 } };

    private static int[] snapshot = null;
    private static int width = 0;
    private static int height = 0;
    private static Rect face = new Rect();
    private static Rect leftEye = new Rect();
    private static Rect rightEye = new Rect();
    private static Rect mouth = new Rect();

    /**
     * Init_Lib does no setup in this stub; the engine can draw once ReloadFaceInfo has taken a
     * snapshot.
     */
    public static synchronized void Init_Lib() {
    }

    public static synchronized void UnInit_Lib() {
        snapshot = null;
    }

    public static synchronized void ReloadFaceInfo(Bitmap bitmap, FaceDetectResult result) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        snapshot = new int[width * height];
        bitmap.getPixels(snapshot, 0, width, 0, 0, width, height);
        face = new Rect(result.faceRect);
        leftEye = new Rect(result.leftEyeRect);
        rightEye = new Rect(result.rightEyeRect);
        mouth = new Rect(result.mouthRect);
    }

    /**
     * newImage is ignored, so every reload takes a fresh snapshot of the bitmap as it is now, and
     * any effect already drawn into it becomes part of the base.
     */
    public static void ReloadFaceInfo(Bitmap bitmap, FaceDetectResult result, boolean newImage) {
        ReloadFaceInfo(bitmap, result);
    }

    public static synchronized void ManageImgae(Bitmap bitmap, FeatureInfo feature) {
        // Nothing is drawn before the first ReloadFaceInfo, after UnInit_Lib, or when the bitmap's
        // size differs from the snapshot's.
        if (snapshot == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return;
        }
        // Intensity is clamped to 0..100 and scaled to 0..1, so 150 acts like 100 and gives s = 1.
        float s = Math.max(0, Math.min(100, feature.intensity)) / 100f;
        int[] out = snapshot.clone();
        // A type outside 1..9 writes the plain snapshot back, which removes whatever effect was
        // showing.
        switch (feature.type) {
        case 1:
            for (int[] area : feature.areas) {
                fillFromRing(out, area[0], area[1], area[2]);
            }
            break;
        case 2:
            whiten(out, skinMask(), 0.35f * s);
            break;
        case 3:
            soften(out, skinMask(), s, face.width() / 60);
            break;
        case 4:
            trim(out, s);
            break;
        case 5:
            bulge(out, leftEye, s);
            bulge(out, rightEye, s);
            break;
        case 6:
            // A non-negative foundationType picks one of the five shades modulo five, so 7 uses
            // the third one; a negative value takes skinCb and skinCr from the feature instead.
            int[] shade = feature.foundationType >= 0 ? FOUNDATIONS[feature.foundationType % FOUNDATIONS.length]
                    : new int[] { feature.skinCb, feature.skinCr };
            tint(out, skinMask(), shade[0], shade[1], 0.5f * s);
            break;
        case 7:
            underEye(out, leftEye, s, false);
            underEye(out, rightEye, s, false);
            break;
        case 8:
            underEye(out, leftEye, s, true);
            underEye(out, rightEye, s, true);
            break;
        case 9:
            shine(out, leftEye, s);
            shine(out, rightEye, s);
            break;
        }
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }

    /**
     * Level L soften 0.2 L and whiten 0.15 L in the skin; without a detected face half as much
     * over the whole image.
     */
    public static synchronized void ManageImgae(Bitmap bitmap, StyleInfo style) {
        if (snapshot == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return;
        }
        // Only effectId and hasFace are read from the style. For example, at level 5 with a face,
        // soften mixes each skin pixel fully into the blur (0.2 x 5 = 1.0), and whiten moves each
        // channel 0.2625 of the way to 255.
        float level = Math.max(0, Math.min(5, style.effectId));
        float scale = style.hasFace ? 1f : 0.5f;
        boolean[] mask = style.hasFace ? skinMask() : null;
        // The blur radius follows the face, so a 300-pixel-wide face gives radius 5; without a
        // face, a 1000-pixel-wide image gives radius 10.
        int radius = style.hasFace ? face.width() / 60 : width / 100;
        int[] out = snapshot.clone();
        soften(out, mask, 0.2f * level * scale, radius);
        whiten(out, mask, 0.35f * 0.15f * level * scale);
        bitmap.setPixels(out, 0, width, 0, 0, width, height);
    }

    /**
     * Skin-coloured pixels of the face box grown by 10 %, without the ellipses of eyes and mouth.
     */
    private static boolean[] skinMask() {
        Rect area = grownFace();
        boolean[] mask = new boolean[width * height];
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                if (!inEllipse(leftEye, x, y) && !inEllipse(rightEye, x, y) && !inEllipse(mouth, x, y)) {
                    mask[y * width + x] = FacialOutline.isSkin(snapshot[y * width + x]);
                }
            }
        }
        return mask;
    }

    private static boolean inEllipse(Rect r, int x, int y) {
        float dx = (x - r.exactCenterX()) / Math.max(1, r.width() / 2f);
        float dy = (y - r.exactCenterY()) / Math.max(1, r.height() / 2f);
        return dx * dx + dy * dy <= 1;
    }

    private static Rect grownFace() {
        Rect area = new Rect(face);
        area.inset(-face.width() / 10, -face.height() / 10);
        if (!area.intersect(0, 0, width, height)) {
            area.setEmpty();
        }
        return area;
    }

    private static void whiten(int[] px, boolean[] mask, float k) {
        for (int i = 0; i < px.length; i++) {
            if (mask == null || mask[i]) {
                int c = px[i];
                px[i] = argb(c >>> 24, lift(red(c), k), lift(green(c), k), lift(blue(c), k));
            }
        }
    }

    private static int lift(int v, float k) {
        return Math.round(v + (255 - v) * k);
    }

    private static void soften(int[] px, boolean[] mask, float k, int radius) {
        Rect area = mask == null ? new Rect(0, 0, width, height) : grownFace();
        int[] blurred = blur(px, area, Math.max(1, radius));
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int i = y * width + x;
                if (mask == null || mask[i]) {
                    px[i] = mix(px[i], blurred[i], Math.min(1f, k));
                }
            }
        }
    }

    /**
     * Box blur of the area (samples may come from around it); pixels outside the area are copied.
     */
    private static int[] blur(int[] px, Rect area, int r) {
        int[] rows = px.clone();
        int top = Math.max(0, area.top - r);
        int bottom = Math.min(height, area.bottom + r);
        for (int y = top; y < bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                rows[y * width + x] = average(px, x - r, y, x + r, y);
            }
        }
        int[] out = px.clone();
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                out[y * width + x] = average(rows, x, y - r, x, y + r);
            }
        }
        return out;
    }

    private static int average(int[] px, int x0, int y0, int x1, int y1) {
        x0 = Math.max(0, x0);
        y0 = Math.max(0, y0);
        x1 = Math.min(width - 1, x1);
        y1 = Math.min(height - 1, y1);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                int c = px[y * width + x];
                r += red(c);
                g += green(c);
                b += blue(c);
                n++;
            }
        }
        if (n == 0) {
            return px[Math.max(0, Math.min(height - 1, y0)) * width + Math.max(0, Math.min(width - 1, x0))];
        }
        return argb(255, (int) (r / n), (int) (g / n), (int) (b / n));
    }

    /**
     * Pulls the lower face in: below the eye line each row is sampled from further out, most at the
     * chin and fading out to the sides.
     */
    private static void trim(int[] px, float s) {
        float eyeY = (leftEye.exactCenterY() + rightEye.exactCenterY()) / 2f;
        float chin = face.bottom;
        float fade = Math.max(1, face.height() / 10f);
        float half = face.width() * 0.75f;
        float cx = face.exactCenterX();
        if (chin <= eyeY || half < 1) {
            return;
        }
        for (int y = Math.max(0, (int) eyeY); y < Math.min(height, (int) (chin + fade)); y++) {
            float wy = y <= chin ? (y - eyeY) / (chin - eyeY) : 1 - (y - chin) / fade;
            float a = 0.3f * s * wy;
            for (int x = Math.max(0, (int) (cx - half)); x < Math.min(width, (int) (cx + half)); x++) {
                float u = (x - cx) / half;
                float sx = cx + (x - cx) * (1 + a * (1 - u * u));
                px[y * width + x] = sample(sx, y);
            }
        }
    }

    /**
     * Magnifies around the eye centre: a pixel at distance r shows the snapshot at distance
     * r (1 - 0.3 s (1 - (r/R)^2)).
     */
    private static void bulge(int[] px, Rect eye, float s) {
        float radius = 1.5f * Math.max(eye.width(), eye.height());
        float cx = eye.exactCenterX();
        float cy = eye.exactCenterY();
        for (int y = Math.max(0, (int) (cy - radius)); y < Math.min(height, (int) (cy + radius) + 1); y++) {
            for (int x = Math.max(0, (int) (cx - radius)); x < Math.min(width, (int) (cx + radius) + 1); x++) {
                float dx = x - cx;
                float dy = y - cy;
                float r = (float) Math.sqrt(dx * dx + dy * dy);
                if (r < radius) {
                    float k = 1 - 0.3f * s * (1 - (r / radius) * (r / radius));
                    px[y * width + x] = sample(cx + dx * k, cy + dy * k);
                }
            }
        }
    }

    /**
     * Bilinear sample of the snapshot, clamped to its edges.
     */
    private static int sample(float x, float y) {
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(width - 1, x0 + 1);
        int y1 = Math.min(height - 1, y0 + 1);
        int top = mix(snapshot[y0 * width + x0], snapshot[y0 * width + x1], x - x0);
        int bottom = mix(snapshot[y1 * width + x0], snapshot[y1 * width + x1], x - x0);
        return mix(top, bottom, y - y0);
    }

    private static void tint(int[] px, boolean[] mask, int cb, int cr, float k) {
        for (int i = 0; i < px.length; i++) {
            if (mask[i]) {
                int c = px[i];
                double luma = luma(c);
                // the shade's chroma at the pixel's own luminance, blended in by k
                int shade = argb(c >>> 24, clamp(luma + 1.402 * (cr - 128)),
                        clamp(luma - 0.344136 * (cb - 128) - 0.714136 * (cr - 128)), clamp(luma + 1.772 * (cb - 128)));
                px[i] = mix(c, shade, k);
            }
        }
    }

    /**
     * The band under the eye (one eye height): for eye bags it is smoothed and lifted to the
     * brightness of the cheek below it, for eye circles its dark tones are lifted and desaturated.
     */
    private static void underEye(int[] px, Rect eye, float s, boolean circle) {
        Rect band = new Rect(eye.left, eye.bottom, eye.right, eye.bottom + eye.height());
        Rect cheek = new Rect(eye.left, band.bottom, eye.right, band.bottom + eye.height());
        if (!band.intersect(0, 0, width, height) || !cheek.intersect(0, 0, width, height)) {
            return;
        }
        double cheekLuma = luma(average(snapshot, cheek.left, cheek.top, cheek.right - 1, cheek.bottom - 1));
        int[] blurred = circle ? snapshot : blur(snapshot, band, Math.max(1, eye.height() / 4));
        for (int y = band.top; y < band.bottom; y++) {
            for (int x = band.left; x < band.right; x++) {
                int i = y * width + x;
                int c = blurred[i];
                double luma = luma(c);
                double lift = Math.max(0, cheekLuma - luma) * (circle ? 0.6 : 1);
                int lifted = argb(255, clamp(red(c) + lift), clamp(green(c) + lift), clamp(blue(c) + lift));
                if (circle) {
                    int grey = clamp(luma + lift);
                    lifted = mix(lifted, argb(255, grey, grey, grey), (float) (0.3 * lift / Math.max(1, cheekLuma)));
                }
                float u = (x - band.left + 0.5f) / band.width();
                float v = (y - band.top + 0.5f) / band.height();
                float feather = Math.min(1, 4 * Math.min(u, 1 - u)) * Math.min(1, 4 * Math.min(v, 1 - v));
                px[i] = mix(px[i], lifted, s * feather);
            }
        }
    }

    /**
     * Raises the contrast inside the eye about its mean colour by 1 + 0.5 s.
     */
    private static void shine(int[] px, Rect eye, float s) {
        Rect area = new Rect(eye);
        if (!area.intersect(0, 0, width, height)) {
            return;
        }
        int mean = average(snapshot, area.left, area.top, area.right - 1, area.bottom - 1);
        float k = 1 + 0.5f * s;
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int c = px[y * width + x];
                px[y * width + x] = argb(c >>> 24, clamp(red(mean) + (red(c) - red(mean)) * k),
                        clamp(green(mean) + (green(c) - green(mean)) * k), clamp(blue(mean) + (blue(c) - blue(mean)) * k));
            }
        }
    }

    /**
     * Fills the disc of the given radius with the mean colour of the ring r..1.5 r around it,
     * fading out over the outer 40 % of the disc.
     */
    private static void fillFromRing(int[] px, int cx, int cy, int r) {
        float outer = 1.5f * r;
        long sr = 0, sg = 0, sb = 0, n = 0;
        for (int y = Math.max(0, (int) (cy - outer)); y <= Math.min(height - 1, (int) (cy + outer)); y++) {
            for (int x = Math.max(0, (int) (cx - outer)); x <= Math.min(width - 1, (int) (cx + outer)); x++) {
                double d = Math.hypot(x - cx, y - cy);
                if (d >= r && d <= outer) {
                    int c = px[y * width + x];
                    sr += red(c);
                    sg += green(c);
                    sb += blue(c);
                    n++;
                }
            }
        }
        if (n == 0) {
            return;
        }
        int mean = argb(255, (int) (sr / n), (int) (sg / n), (int) (sb / n));
        for (int y = Math.max(0, cy - r); y <= Math.min(height - 1, cy + r); y++) {
            for (int x = Math.max(0, cx - r); x <= Math.min(width - 1, cx + r); x++) {
                double d = Math.hypot(x - cx, y - cy);
                if (d < r) {
                    // With r = 10, pixels closer than 6 take the ring mean fully, and at distance
                    // 8 they take half of it.
                    float w = d < 0.6 * r ? 1f : (float) ((r - d) / (0.4 * r));
                    px[y * width + x] = mix(px[y * width + x], mean, w);
                }
            }
        }
    }

    private static double luma(int c) {
        return 0.299 * red(c) + 0.587 * green(c) + 0.114 * blue(c);
    }

    private static int mix(int a, int b, float t) {
        return argb(a >>> 24, Math.round(red(a) + (red(b) - red(a)) * t), Math.round(green(a) + (green(b) - green(a)) * t),
                Math.round(blue(a) + (blue(b) - blue(a)) * t));
    }

    private static int red(int c) {
        return (c >> 16) & 0xff;
    }

    private static int green(int c) {
        return (c >> 8) & 0xff;
    }

    private static int blue(int c) {
        return c & 0xff;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
