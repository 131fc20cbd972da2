/*
 * Paints textured strokes over the edited image. An offscreen cacheBitmap at view size holds the
 * edited image, drawn through the engine display matrix, plus each finished stroke. onDraw copies
 * the cache and draws the stroke in progress on top. Strokes use a repeating BitmapShader over
 * textureBitmap, which only setThumb sets. setThumb also rebuilds the cache and repaints every
 * stored stroke with the new texture.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.ixtanex.hz.selfportrait.core.BitmapUtil;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

import java.util.ArrayList;
import java.util.List;

public class SketchView extends View
{
	/**
	 * Minimum movement in pixels on either axis before a point is added to the stroke.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	private Paint strokePaint;
	private Paint bitmapPaint;
	private Bitmap cacheBitmap;
	private Bitmap textureBitmap;
	private Bitmap baseBitmap;
	private Bitmap sourceBitmap;
	private Matrix drawMatrix;
	private Canvas drawCanvas;
	private Path currentPath;
	private DrawItem currentStroke;
	/**
	 * Finished strokes with their paints; a list set through setPathList is painted at the next
	 * setThumb.
	 */
	private List<DrawItem> pathList;
	private float lastX, lastY;
	private PointOffsetListener touchListener;

	private int viewWidth;
	private int viewHeight;

	public SketchView(Context context)
	{
		super(context);
		init();
	}

	private void startPath(float x, float y)
	{
		currentPath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void initStrokePaint()
	{
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void init()
	{
		initStrokePaint();

		pathList = new ArrayList<DrawItem>();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		drawCanvas = new Canvas();
		// Strokes are painted over the edited image, placed as the editor shows it.
		baseBitmap = EditEngine.getInstance().getEditBitmap().getBitmap();
		sourceBitmap = baseBitmap;
		drawMatrix = EditEngine.getInstance().getDisplayMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		rebuildCache();
	}

	/**
	 * Adds a quadratic curve with the previous point as control and the midpoint to the new point
	 * as end, which smooths corners. A move of 3 px right and 2 px down adds nothing and leaves
	 * lastX/lastY unchanged, so the next move is measured from the same point.
	 */
	private void extendPath(float x, float y)
	{
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(lastY - y);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * Ends the stroke at the last accepted point and draws it into the cache for good. Clearing
	 * currentPath stops onDraw from drawing it as in progress. The stroke holds the Paint object
	 * in use when it began.
	 */
	private void finishPath()
	{
		currentPath.lineTo(lastX, lastY);

		BitmapShader textureShader = new BitmapShader(textureBitmap,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		strokePaint.setShader(textureShader);

		drawCanvas.drawPath(currentPath, strokePaint);

		pathList.add(currentStroke);
		currentPath = null;
	}

	/**
	 * Creates a fresh bitmap at view size holding only the edited image, so strokes drawn before
	 * are gone until repainted. It needs positive sizes, which onSizeChanged provides.
	 */
	public void rebuildCache()
	{
		cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		drawCanvas.setBitmap(cacheBitmap);
		drawCanvas.drawBitmap(baseBitmap, drawMatrix, null);

		invalidate();
	}

	public float getPaintWidth()
	{
		return strokePaint.getStrokeWidth();
	}

	public List<DrawItem> getPathList()
	{
		return pathList;
	}

	public Bitmap getCacheBitmap()
	{
		return cacheBitmap;
	}

	public List<DrawItem> getmPathList()
	{
		return pathList;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);

		if(currentPath != null)
		{
			BitmapShader textureShader = new BitmapShader(textureBitmap,
					Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			strokePaint.setShader(textureShader);
			canvas.drawPath(currentPath, strokePaint);
		}
	}

	/**
	 * The listener receives every raw position before the stroke handling; returning true keeps
	 * the whole gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float touchX = event.getX();
		float touchY = event.getY();
		if (touchListener != null) {
			touchListener.onOffsetChanged(touchX, touchY);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				currentPath = new Path();
				currentStroke = new DrawItem();
				currentStroke.path = currentPath;
				currentStroke.paint = strokePaint;

				startPath(touchX, touchY);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				extendPath(touchX, touchY);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				finishPath();
				invalidate();
				break;
		}
		return true;
	}
	
	public void setOnTouchListener(PointOffsetListener listener)
	{
		this.touchListener = listener;
	}

	/**
	 * A new Paint replaces the old one and keeps the color; strokes already stored keep their own
	 * Paint and width.
	 */
	public void setPaintWidth(float width)
	{
		int color = strokePaint.getColor();
		initStrokePaint();
		strokePaint.setStrokeWidth(width);
		strokePaint.setColor(color);
	}

	public void setPathList(List<DrawItem> paths)
	{
		pathList = paths;
	}

	/**
	 * A given thumbnail is used as the texture directly; otherwise a texture is built from the
	 * edited image, with the overlay when one is given.
	 */
	public void setThumb(Bitmap thumbBitmap, Bitmap overlayBitmap)
	{
		if(thumbBitmap == null)
		{
			if(overlayBitmap == null)
			{
				textureBitmap = BitmapUtil.createTexture(sourceBitmap,
						null);
			}
			else
			{
				textureBitmap = BitmapUtil.createTexture(sourceBitmap,
						overlayBitmap);
			}
		}
		else
		{
			textureBitmap = thumbBitmap;
		}

		rebuildCache();

		if(pathList != null && pathList.size() > 0)
		{
			for (DrawItem stroke : pathList)
			{
				BitmapShader textureShader = new BitmapShader(textureBitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				stroke.paint.setShader(textureShader);
				drawCanvas.drawPath(stroke.path, stroke.paint);
			}
			invalidate();
		}
	}
}
