/*
 * Adds zoom and pan to DisplayView through scaleMatrix, which onDraw concatenates before the base
 * drawing. One finger pans; two fingers pan and pinch-zoom, up to 3x. When fingers lift, the
 * matrix animates to close edge gaps, or back to baseMatrix when the image is narrower than the
 * view. A second tap within 300 ms and tapSlop toggles a 3x zoom, and a short still tap posts
 * singleTapRunnable after 300 ms. setDisplayOffset fits the image into the part of the view left
 * after an offset and makes that fit the resting baseMatrix. Touches are ignored while an
 * animation runs.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnetor.util.DensityUtils;
import com.ixtanex.hz.selfportrait.editor.engine.EditBitmap;

public class ScaledDisplayView extends DisplayView implements MatrixUpdateListener
{
	/**
	 * Upper limit on the x-scale entry of scaleMatrix during pinch and double-tap zoom.
	 */
	private static final float MAX_SCALE_RATIO = 3.0f;

	/**
	 * Tap tolerance, given in dp and converted to pixels once, by the first instance created.
	 */
	private static int tapSlop = 50;
	private static boolean densityInitPending = true;

	/**
	 * Concatenated onto the canvas in every draw and passed to the animator as the starting
	 * matrix.
	 */
	protected Matrix scaleMatrix = null;
	/**
	 * Resting matrix that resets return to; identity until setDisplayOffset replaces it.
	 */
	private Matrix baseMatrix = new Matrix();
	/**
	 * First and second pointer positions from the previous event, used for per-event deltas and
	 * the pinch ratio.
	 */
	protected float lastX, lastY, lastX2, lastY2;
	protected float downX, downY;

	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * True from a one-finger down until a second finger lands, so single-finger events left after
	 * a pinch are ignored until the next down.
	 */
	private boolean singleTouchActive = false;
	private long lastDownTime = 0L;

	protected MatrixAnimator animator = null;
	private Runnable singleTapRunnable = new ScaledDisplayRefresher(this);

	public ScaledDisplayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scaleMatrix = new Matrix();
		animator = new MatrixAnimator();

		if(densityInitPending)
		{
			tapSlop = DensityUtils.dip2px(getContext(), tapSlop);
			densityInitPending = false;
		}
	}

	/**
	 * Ratio of the current pointer distance to the previous one; fingers 100 px apart moving to
	 * 150 px give 1.5.
	 */
	private float computeScaleRatio(float x1, float y1, float x2, float y2)
	{
		double dist = Math.sqrt((lastX - lastX2) * (lastX - lastX2) + (lastY - lastY2) * (lastY - lastY2));
		double newDist = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		return (float) (newDist / dist);
	}

	/**
	 * On a move, the matrix is translated by the average movement of both pointers, then scaled
	 * about their midpoint. If the x scale then exceeds 3, a second scale brings it back to
	 * exactly 3; reaching 3.6 applies 3/3.6. Always reports the event as handled.
	 */
	private boolean handleMultiTouch(MotionEvent event)
	{
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				lastX = event.getX(0);
				lastY = event.getY(0);
				lastX2 = event.getX(1);
				lastY2 = event.getY(1);
				break;
			}

			case MotionEvent.ACTION_POINTER_UP:
			{
				clampToBounds();
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				float x1 = event.getX(0);
				float y1 = event.getY(0);
				float x2 = event.getX(1);
				float y2 = event.getY(1);

				float tx1 = x1 - lastX;
				float ty1 = y1 - lastY;
				float tx2 = x2 - lastX2;
				float ty2 = y2 - lastY2;

				float dx = (tx1 + tx2) / 2;
				float dy = (ty1 + ty2) / 2;

				scaleMatrix.postTranslate(dx, dy);

				float scale = computeScaleRatio(x1, y1, x2, y2);
				scaleMatrix.postScale(scale, scale, (x1 + x2) / 2, (y1 + y2) / 2);

				float scaleRatio = getScaleFromMatrix(scaleMatrix);
				if(scaleRatio > MAX_SCALE_RATIO)
				{
					scale = MAX_SCALE_RATIO / scaleRatio;
					scaleMatrix.postScale(scale, scale, (x1 + x2) / 2, (y1 + y2) / 2);
				}

				lastX = x1;
				lastY = y1;
				lastX2 = x2;
				lastY2 = y2;

				break;
			}
		}
		return true;
	}

	private void animateMatrixTo(Matrix targetMatrix)
	{
		animator.startAnimation(scaleMatrix, targetMatrix, this);
	}

	/**
	 * Maps the offset-enlarged view rectangle through scaleMatrix and then the inverse of
	 * baseMatrix, giving the zoom relative to the resting fit. If that span is narrower than the
	 * view, it animates back to baseMatrix. Otherwise it shifts to close a gap at an edge (a left
	 * edge at 30 gives dx=-30) and animates to that shifted matrix. Only the width decides the
	 * reset.
	 */
	private void clampToBounds()
	{
		int viewWidth = offsetX + getWidth();
		int viewHeight = offsetY + getHeight();

		float[] boundsRect = new float[] { 0, 0, viewWidth, viewHeight };
		Matrix deltaMatrix = new Matrix(scaleMatrix);
		Matrix inverseMatrix = new Matrix();
		baseMatrix.invert(inverseMatrix);
		deltaMatrix.postConcat(inverseMatrix);
		deltaMatrix.mapPoints(boundsRect);

		System.out.println("l=" + boundsRect[0] + " t=" + boundsRect[1] + " r=" + boundsRect[2] + " b="
				+ boundsRect[3]);

		if(viewWidth > boundsRect[2] - boundsRect[0])
		{
			animateMatrixTo(baseMatrix);
			return;
		}

		float dx = 0, dy = 0;

		if(boundsRect[0] > 0)
		{
			dx = -boundsRect[0];
		}
		else if(boundsRect[2] < viewWidth)
		{
			dx = viewWidth - boundsRect[2];
		}

		if(boundsRect[1] > 0)
		{
			dy = -boundsRect[1];
		}
		else if(boundsRect[3] < viewHeight)
		{
			dy = viewHeight - boundsRect[3];
		}

		if(Math.abs(dx) > 0 || Math.abs(dy) > 0)
		{
			deltaMatrix = new Matrix(scaleMatrix);
			deltaMatrix.postTranslate(dx, dy);

			animateMatrixTo(deltaMatrix);
		}
	}

	/**
	 * Moves the view rectangle by (dx,dy) and keeps the part still inside the view; with a
	 * 1080x1920 view and dy=300, that leaves 1080x1620 from y=300. The bitmap is fitted into it,
	 * centred with its aspect kept. The inverse display matrix is pre-concatenated, so applied
	 * after the display matrix the result equals that fit.
	 */
	public void setDisplayOffset(int dx, int dy)
	{
		Matrix targetMatrix = new Matrix();

		RectF pageRect = new RectF(0f, 0f, getWidth(), getHeight());
		RectF clippedRect = new RectF(pageRect);
		clippedRect.offset(dx, dy);
		clippedRect.intersect(pageRect);

		EditBitmap editBitmap = editEngine.getEditBitmap();

		targetMatrix.setRectToRect(new RectF(0, 0, editBitmap.getWidth(), editBitmap.getHeight()), clippedRect,
				Matrix.ScaleToFit.CENTER);

		Matrix inverseMatrix = new Matrix();
		editEngine.getDisplayMatrix().invert(inverseMatrix);
		targetMatrix.preConcat(inverseMatrix);

		// The animation starts from the current matrix before baseMatrix is replaced; the new fit
		// becomes the rest state for clampToBounds, toggleZoom and resetScaleIfIdle.
		animateMatrixTo(targetMatrix);
		baseMatrix = targetMatrix;

		offsetX = dx;
		offsetY = dy;
	}

	@Override
	public void onMatrixChanged(Matrix animatedMatrix)
	{
		postInvalidate();
	}

	/**
	 * A down within 300 ms of the last recorded down and within tapSlop of the last position
	 * counts as a double tap: it cancels the pending single tap and toggles zoom, leaving
	 * lastDownTime and downX/downY unchanged. A press released within 300 ms and within tapSlop of
	 * its start schedules the single tap. Moves pan by the delta since the previous event. Other
	 * actions return false.
	 */
	protected boolean onSingleTouch(MotionEvent event)
	{
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				if((event.getDownTime() - lastDownTime) < 300
						&& Math.abs(lastX - event.getX(0)) < tapSlop
						&& Math.abs(lastY - event.getY(0)) < tapSlop)
				{
					displayHandler.removeCallbacks(singleTapRunnable);
					toggleZoom();
				}
				else
				{
					lastDownTime = event.getDownTime();
					downX = event.getX(0);
					downY = event.getY(0);
					lastX = downX;
					lastY = downY;
				}
				return true;
			}

			case MotionEvent.ACTION_UP:
			{
				clampToBounds();
				if((event.getEventTime() - event.getDownTime()) < 300
						&& Math.abs(downX - event.getX(0)) < tapSlop && Math.abs(downY - event.getY(0)) < tapSlop)
				{
					displayHandler.postDelayed(singleTapRunnable, 300);
				}
				return true;
			}

			case MotionEvent.ACTION_MOVE:
			{
				float curX = event.getX(0);
				float curY = event.getY(0);

				float dx = curX - lastX;
				float dy = curY - lastY;
				scaleMatrix.postTranslate(dx, dy);

				lastX = curX;
				lastY = curY;

				return true;
			}
		}
		return false;
	}

	/**
	 * Reads only the x-scale entry, which equals the zoom factor only while the matrix has no
	 * rotation or skew.
	 */
	public float getScaleFromMatrix(Matrix matrix)
	{
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Returns true while animating or when it starts an animation back to baseMatrix; the
	 * comparison is exact, so any leftover pan counts as not at rest.
	 */
	@Override
	public boolean resetScaleIfIdle()
	{
		if(!animator.isRunning())
		{
			if(!scaleMatrix.equals(baseMatrix))
			{
				animateMatrixTo(baseMatrix);
				return true;
			}
			else
			{
				return super.resetScaleIfIdle();
			}
		}
		return true;
	}

	protected boolean onTapToggle()
	{
		return false;
	}

	/**
	 * Exact matrix equality decides the branch, so a slightly panned view returns to rest instead
	 * of zooming.
	 */
	protected boolean toggleZoom()
	{
		if(scaleMatrix.equals(baseMatrix))
		{
			// A 3x zoom about the offset view centre on top of the resting fit and offset.
			Matrix m = new Matrix(scaleMatrix);
			m.postScale(MAX_SCALE_RATIO, MAX_SCALE_RATIO, (getWidth() + offsetX) / 2f,
					(getHeight() + offsetY) / 2f);
			animateMatrixTo(m);
		}
		else
		{
			animateMatrixTo(baseMatrix);
		}
		return true;
	}

	/**
	 * Animates to identity, which differs from baseMatrix once setDisplayOffset has run.
	 */
	public void resetScale()
	{
		animateMatrixTo(new Matrix());
	}

	public Matrix getScaleMatrix()
	{
		return scaleMatrix;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.concat(scaleMatrix);
		super.onDraw(canvas);
	}

	/**
	 * Events are dropped while an animation runs, then offered to the parent first. Otherwise one
	 * pointer goes to onSingleTouch only after a single-finger down, two pointers go to the pinch
	 * handler, and more pointers do nothing. Handled events redraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;
		if(animator.isRunning())
		{
		}
		else
		{
			if(super.onTouchEvent(event))
			{
				result = true;
			}
			else
			{
				switch(event.getPointerCount()) {
					case 1:
						if(event.getAction() == MotionEvent.ACTION_DOWN)
						{
							singleTouchActive = true;
						}
						else if(!singleTouchActive)
						{
							break;
						}

						result = onSingleTouch(event);
						break;

					case 2:
						if(singleTouchActive)
						{
							singleTouchActive = false;
						}

						result = handleMultiTouch(event);
						break;
				}
				if(result)
				{
					invalidate();
				}
			}
		}
		return result;
	}
}
