/*
 * The crop rectangle lives in bitmap pixels. For drawing, CropOverlay maps it to view coordinates
 * through the engine's display matrix followed by the display view's scale matrix, and it maps
 * touches back through the inverse. A move drags the corner picked on the preceding down.
 * onConfirm cuts the working bitmap to the rounded rectangle through applyBitmap, which swaps in a
 * smaller bitmap, and then shifts the face rectangles to the new origin.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melnetor.selfie720.R;
import com.ixtanex.hz.selfportrait.detect.FaceDetectResult;

/**
 * Crop panel: a rectangle over the display, dragged by its corners. Confirm crops the working
 * image to it; cancel leaves the image as it was.
 */
public class EditorViewCrop extends EditorViewBase {
	/**
	 * Smallest width and height, in bitmap pixels, that dragging can leave.
	 */
	private static final float MIN_SIZE = 16;

	// the crop rectangle in bitmap coordinates
	private final RectF cropRect = new RectF();

	public EditorViewCrop(Context context) {
		super(context);
		setTitle(R.string.edt_lbl_crop);
		Bitmap bitmap = editEngine.getEditBitmap().getBitmap();
		// Starts as the whole working bitmap, so confirming without a drag keeps every pixel.
		cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		displayLayout.addView(new CropOverlay(context), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setupButtons();
	}

	@Override
	public boolean hasChanges() {
		Bitmap image = editEngine.getOutput();
		// Measured against the committed image. Rounding keeps sub-pixel drift from counting, so a
		// rect 999.6 wide on a 1000-wide image is no change.
		return Math.round(cropRect.width()) < image.getWidth() || Math.round(cropRect.height()) < image.getHeight();
	}

	/**
	 * Puts the cropped pixels into the working image; the faces move with them.
	 */
	@Override
	protected void onConfirm() {
		Rect r = new Rect();
		cropRect.round(r);
		// After a real crop, applyBitmap gets a smaller bitmap and takes a copy of it as the
		// working bitmap.
		Bitmap cropped = Bitmap.createBitmap(editEngine.getEditBitmap().getBitmap(), r.left, r.top, r.width(), r.height());
		editEngine.applyBitmap(cropped);
		for (FaceDetectResult face : editEngine.getEditBitmap().getFaces()) {
			// Offsetting by the crop origin keeps each face on the same pixels: cropping at (100,
			// 50) moves a face box at (300, 200) to (200, 150).
			face.faceRect.offset(-r.left, -r.top);
			face.leftEyeRect.offset(-r.left, -r.top);
			face.rightEyeRect.offset(-r.left, -r.top);
			face.mouthRect.offset(-r.left, -r.top);
		}
	}

	class CropOverlay extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float slop;
		// the corner being dragged (0 top left, 1 top right, 2 bottom left, 3 bottom right), -1 for
		// none
		private int dragging = -1;

		CropOverlay(Context context) {
			super(context);
			// Corner hit radius of 24 dp in view pixels, for example 72 px at density 3.
			slop = 24 * context.getResources().getDisplayMetrics().density;
		}

		private Matrix bitmapToView() {
			Matrix m = new Matrix(editEngine.getDisplayMatrix());
			// Built fresh on each call, so it follows the current fit and zoom.
			m.postConcat(displayView.getScaleMatrix());
			return m;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			RectF r = new RectF(cropRect);
			bitmapToView().mapRect(r);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			// Four bands darken everything outside the rect: full width above and below it, then
			// left and right between its top and bottom, so no area is darkened twice.
			canvas.drawRect(0, 0, getWidth(), r.top, paint);
			canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
			canvas.drawRect(0, r.top, r.left, r.bottom, paint);
			canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.WHITE);
			canvas.drawRect(r, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float[] p = { event.getX(), event.getY() };
			Matrix toBitmap = new Matrix();
			bitmapToView().invert(toBitmap);
			toBitmap.mapPoints(p);
			Bitmap bitmap = editEngine.getEditBitmap().getBitmap();
			// Touches are clamped into the bitmap, so a drag past the image edge stops the rect at
			// that edge.
			float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
			float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));

			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				RectF r = new RectF(cropRect);
				bitmapToView().mapRect(r);
				float[][] corners = { { r.left, r.top }, { r.right, r.top }, { r.left, r.bottom }, { r.right, r.bottom } };
				dragging = -1;
				for (int i = 0; i < 4; i++) {
					// The hit test runs in view pixels, so the slop stays the same size at any
					// zoom; when corners overlap, the last match (the highest index) wins.
					if (Math.abs(corners[i][0] - event.getX()) < slop && Math.abs(corners[i][1] - event.getY()) < slop)
						dragging = i;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging >= 0) {
					// Corners 0 and 2 move the left edge, and 1 and 3 move the right. The min/max
					// keeps the width at least MIN_SIZE: with right at 500, dragging the left
					// corner to 495 leaves left at 484.
					if (dragging == 0 || dragging == 2)
						cropRect.left = Math.min(x, cropRect.right - MIN_SIZE);
					else
						cropRect.right = Math.max(x, cropRect.left + MIN_SIZE);
					// Height works the same way: corners 0 and 1 move the top, 2 and 3 the bottom.
					if (dragging == 0 || dragging == 1)
						cropRect.top = Math.min(y, cropRect.bottom - MIN_SIZE);
					else
						cropRect.bottom = Math.max(y, cropRect.top + MIN_SIZE);
				}
				invalidate();
				break;
			}
			// Returning true on every event keeps the gesture coming here, including moves after a
			// down that missed every corner.
			return true;
		}
	}
}
