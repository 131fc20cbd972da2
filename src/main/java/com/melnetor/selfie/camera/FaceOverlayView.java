/*
 * Keeps an emoji bitmap and an optional rectangle and redraws whenever either is set; drawing
 * places the emoji at half the rectangle's width, with the height scaled to keep the bitmap's
 * aspect ratio.
 */
package com.melnetor.selfie.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the collage cell's emoji over the preview: centred in the preview's display rectangle,
 * half its width. With no emoji it draws nothing.
 */
public class FaceOverlayView extends View {

    private RectF faceRect = null;
    private Bitmap emoji = null;

    public FaceOverlayView(Context context) {
        super(context);
    }

    public FaceOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceRect(RectF rect) {
        faceRect = rect;
        invalidate();
    }

    public void setEmoji(Bitmap bitmap) {
        emoji = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emoji == null)
            return;
        // Without a rectangle the whole view is used as the area.
        RectF area = faceRect != null ? faceRect : new RectF(0, 0, getWidth(), getHeight());
        float width = area.width() / 2;
        // Example: a 400-wide area and a 100x50 emoji give a 200x100 box centred on the area's
        // centre.
        float height = width * emoji.getHeight() / emoji.getWidth();
        RectF dst = new RectF(area.centerX() - width / 2, area.centerY() - height / 2,
                area.centerX() + width / 2, area.centerY() + height / 2);
        canvas.drawBitmap(emoji, null, dst, null);
    }
}
