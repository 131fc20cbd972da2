/*
 * Each draw reads the engine singleton, picks the committed or the working bitmap, refits the
 * display matrix to it and draws through that matrix, so other views that read the matrix see the
 * fit of the bitmap drawn last. pause sets a flag that makes onDraw return early, and resume posts
 * a message carrying this view to displayHandler.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ixtanex.hz.selfportrait.editor.engine.EditBitmap;
import com.ixtanex.hz.selfportrait.editor.engine.EditEngine;

/**
 * Draws the engine's image fitted into the view: the working copy, or the committed image while
 * the original is shown. The fit is kept in the engine as its display matrix.
 */
public class DisplayView extends View
{
	protected EditEngine editEngine;
	protected DisplayHandler displayHandler;
	protected DisplayFilter displayFilter;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public DisplayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		editEngine = EditEngine.getInstance();
		displayHandler = new DisplayHandler();
		displayFilter = new DisplayFilter();
	}

	/**
	 * Drawing is paused until resume().
	 */
	public void pause()
	{
		displayFilter.setBlocked(true);
	}

	public void resume()
	{
		Message.obtain(displayHandler, 0, this).sendToTarget();
	}

	/**
	 * Whether the view used up a back press; this view has nothing to undo.
	 */
	public boolean resetScaleIfIdle()
	{
		return false;
	}

	private void updateDisplayMatrix(Bitmap bitmap)
	{
		// CENTER scales by the smaller of the two ratios and centres the result: a 1000x800 bitmap
		// in a 500x500 view gets scale 0.5 and is drawn 500x400, starting at y 50.
		editEngine.getDisplayMatrix().setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		EditBitmap editBitmap = editEngine.getEditBitmap();
		// Refreshes the matrix before the first draw, so views that read it after a resize get the
		// new fit; this is skipped while no image is loaded.
		if (editBitmap != null)
			updateDisplayMatrix(editBitmap.getBitmap());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		EditBitmap editBitmap = editEngine.getEditBitmap();
		if (displayFilter.blocked || editBitmap == null)
			return;
		// The two bitmaps can differ in size, for example after a crop that is not yet committed,
		// so the matrix is refit on every draw.
		Bitmap bitmap = editEngine.isShowOriginal() ? editEngine.getOutput() : editBitmap.getBitmap();
		updateDisplayMatrix(bitmap);
		canvas.drawBitmap(bitmap, editEngine.getDisplayMatrix(), paint);
	}

	static class DisplayFilter
	{
		/**
		 * Checked by onDraw before anything is drawn.
		 */
		boolean blocked = false;

		void setBlocked(boolean blocked)
		{
			this.blocked = blocked;
		}
	}
}
