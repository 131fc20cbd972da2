/*
 * Adds an animated help image to the face point view. It is shown whenever point edit mode turns
 * on and hidden when edit mode ends or the magnifier becomes active during a touch. setHelpVisible
 * starts a background thread that decodes the frames on its first pass, then advances frameIndex
 * every 200 ms and requests a redraw. onDraw draws the current frame at a fixed offset. Hiding
 * interrupts the thread and joins it before dropping the reference.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnetor.faceeditor.EditorDrawableIds;
import com.melnetor.util.DensityUtils;
import com.melnetor.util.MiscUtil;

public class HelpedDisplayView extends FacePointDisplayView implements Runnable
{
	/**
	 * The six-frame set is used when both eyes and mouth are enabled and the four-frame set
	 * otherwise; the set picked at the first decode is kept afterwards.
	 */
	private static final int[] fullHelpFrameIds = new int[] { EditorDrawableIds.face_point_help01, EditorDrawableIds.face_point_help02,
			EditorDrawableIds.face_point_help03, EditorDrawableIds.face_point_help04, EditorDrawableIds.face_point_help05, EditorDrawableIds.face_point_help06 };
	private static final int[] partialHelpFrameIds = new int[] { EditorDrawableIds.face_point_help11,
			EditorDrawableIds.face_point_help12, EditorDrawableIds.face_point_help13, EditorDrawableIds.face_point_help14 };
	/**
	 * Offsets are given in dp and converted to pixels once, by the first instance created.
	 */
	private static int helpY = 70;
	private static int helpX = 10;
	private static boolean densityInitPending = true;

	private int frameIndex = 0;
	private Thread animThread = null;
	private boolean helpVisible = false;
	/**
	 * Written by the animation thread and read by onDraw, hence volatile.
	 */
	private volatile Bitmap[] helpFrames = null;

	public HelpedDisplayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if(densityInitPending)
		{
			helpY = DensityUtils.dip2px(context, helpY);
			helpX = DensityUtils.dip2px(context, helpX);
			densityInitPending = false;
		}
	}

	private void loadHelpFrames()
	{
		int[] selectedFrameIds = eyeEnabled && mouthEnabled ? fullHelpFrameIds : partialHelpFrameIds;
		if(helpFrames == null)
		{
			// onDraw sees the frames only once all are decoded.
			Bitmap[] frames = new Bitmap[selectedFrameIds.length];
			for(int i = 0; i < selectedFrameIds.length; i++)
			{
				frames[i] = BitmapFactory.decodeResource(getResources(), selectedFrameIds[i]);
			}
			helpFrames = frames;
		}
	}

	@Override
	protected boolean onSingleTouch(MotionEvent event)
	{
		boolean handled = super.onSingleTouch(event);
		if(magnifier != null && magnifier.isActive())
		{
			setHelpVisible(false);
		}
		return handled;
	}

	@Override
	public void setPointEditMode(boolean enabled)
	{
		super.setPointEditMode(enabled);
		setHelpVisible(enabled);
	}

	/**
	 * Acts only on a change. Showing restarts at frame 0 on a new thread. Hiding interrupts the
	 * thread's sleep so run returns, then waits for it to end.
	 */
	public void setHelpVisible(boolean visible)
	{
		if(helpVisible != visible)
		{
			helpVisible = visible;
			if(helpVisible)
			{
				frameIndex = 0;
				animThread = new Thread(this);
				animThread.start();
			}
			else if(animThread != null)
			{
				animThread.interrupt();
				MiscUtil.joinThread(animThread);
				animThread = null;
			}
		}
	}

	/**
	 * When the parent had nothing to reset, edit mode is turned off instead and false is still
	 * returned.
	 */
	@Override
	public boolean resetScaleIfIdle()
	{
		boolean handled = super.resetScaleIfIdle();
		if(!handled)
		{
			setPointEditMode(false);
		}
		return handled;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(helpVisible && helpFrames != null)
		{
			canvas.drawBitmap(helpFrames[frameIndex], helpX, helpY, null);
		}
	}

	/**
	 * Ends when helpVisible turns false or the sleep is interrupted; frameIndex wraps by the frame
	 * count, so with four frames 3 becomes 0.
	 */
	@Override
	public void run()
	{
		while(helpVisible)
		{
			loadHelpFrames();
			postInvalidate();

			try
			{
				Thread.sleep(200);
			}
			catch(InterruptedException e)
			{
				return;
			}

			frameIndex = (frameIndex + 1) % helpFrames.length;
		}
	}
}
