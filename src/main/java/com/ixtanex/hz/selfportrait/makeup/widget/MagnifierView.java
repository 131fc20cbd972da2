/*
 * handleTouch records the finger position, reports down and up to the SelectPointListener with
 * half the circle's width as offset, and redraws; drawMagnifier paints the loupe only while
 * active. The loupe maps the bitmap through the display matrix, then the display view's scale
 * matrix, then a 2x zoom around the finger, then a shift that brings the finger point to the loupe
 * centre. A second finger ends the loupe and passes the events to the display view.
 */
package com.ixtanex.hz.selfportrait.makeup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.ixtanex.hz.selfportrait.editor.FacePointDisplayView;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

/**
 * Loupe over a display view: while a finger is down it shows the image around the finger
 * magnified in a corner away from it, with the circle bitmap at its centre. Used as an overlay
 * that takes the touches itself (two-finger gestures go on to the display view), or as a helper
 * that the display view feeds and draws.
 */
public class MagnifierView extends View
{
	private static final float ZOOM = 2f;

	private FacePointDisplayView displayView = null;
	private Bitmap circle = null;
	private SelectPointListener listener = null;
	private boolean active = false;
	private float touchX, touchY;
	private int viewWidth;
	private float loupeRadius = 80;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	public MagnifierView(Context context)
	{
		super(context);
	}

	public void setDisplayView(FacePointDisplayView displayView)
	{
		this.displayView = displayView;
	}

	public void setCircleResource(Bitmap circle)
	{
		this.circle = circle;
	}

	public void setSelectPointEndListener(SelectPointListener listener)
	{
		this.listener = listener;
	}

	public boolean isActive()
	{
		return active;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// The loupe radius follows the view: 1080x1920 gives 216 px, a margin of 54 and a centre
		// at (270, 270).
		loupeRadius = Math.min(w, h) / 5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any event with several pointers turns the loupe off before being handed on, so a later
		// single-pointer up finds it inactive and reports no end.
		if (event.getPointerCount() > 1)
		{
			// a second finger pans and zooms the display instead of picking a point
			active = false;
			invalidate();
			return displayView.onTouchEvent(event);
		}
		handleTouch(event);
		return true;
	}

	public void handleTouch(MotionEvent event)
	{
		// Half the circle's width, passed to the listener with each point; it is 0 without a
		// circle.
		int offset = circle == null ? 0 : circle.getWidth() / 2;
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			active = true;
			if (listener != null)
				listener.onPointSelected(touchX, touchY, offset);
			break;
		case MotionEvent.ACTION_UP:
			// Only an up that ends an active press reports a point end; moves just update the
			// position and redraw.
			if (active && listener != null)
				listener.onPointEnd(touchX, touchY, offset);
			active = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			active = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		drawMagnifier(canvas);
	}

	public void drawMagnifier(Canvas canvas)
	{
		EditEngine engine = EditEngine.getInstance();
		if (!active || displayView == null || engine.getEditBitmap() == null)
			return;
		Bitmap bitmap = engine.isShowOriginal() ? engine.getOutput() : engine.getEditBitmap().getBitmap();

		// top left corner, or top right when the finger is there
		float margin = loupeRadius / 4;
		float cx = margin + loupeRadius;
		float cy = margin + loupeRadius;
		// The finger is in the way when it lies inside the square the loupe takes with its margin.
		// With centre 270, radius 216 and margin 54, a touch left of and above 540 moves the loupe
		// to x = width - 270.
		if (touchX < cx + loupeRadius + margin && touchY < cy + loupeRadius + margin)
			cx = viewWidth - cx;

		Matrix matrix = new Matrix(engine.getDisplayMatrix());
		matrix.postConcat(displayView.getScaleMatrix());
		// Zooming around the finger and then shifting it to the loupe centre shows the pixel under
		// the finger at the centre, twice as large.
		matrix.postScale(ZOOM, ZOOM, touchX, touchY);
		matrix.postTranslate(cx - touchX, cy - touchY);

		Path clip = new Path();
		clip.addCircle(cx, cy, loupeRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		// Gray fills the parts of the loupe that fall outside the image.
		canvas.drawColor(Color.DKGRAY);
		canvas.drawBitmap(bitmap, matrix, paint);
		if (circle != null)
		{
			// The circle bitmap is scaled by the same zoom as the image and centred on the loupe.
			float half = circle.getWidth() / 2f * ZOOM;
			canvas.drawBitmap(circle, null, new RectF(cx - half, cy - half, cx + half, cy + half), paint);
		}
		// Restored before the border is drawn, so the clip does not cut the stroke.
		canvas.restore();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, cy, loupeRadius, paint);
		// The shared paint goes back to FILL for the next draw.
		paint.setStyle(Paint.Style.FILL);
	}
}
