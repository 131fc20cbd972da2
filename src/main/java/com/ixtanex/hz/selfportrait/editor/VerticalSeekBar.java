/*
 * SeekBar laid out and drawn a quarter turn round so it runs vertically: measurement and size
 * callbacks swap width and height, drawing rotates the canvas, and touches set progress from the y
 * position, top being the maximum.
 */
package com.ixtanex.hz.selfportrait.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onDraw(Canvas canvas) {
        // Rotating by -90 degrees then shifting by the height lays the horizontal track along the
        // view's height, with its start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }


    private StopTrackingListener stopListener;


    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example with max 100 and height 400: y 100 gives 100 - 25 = 75; y 0 gives 100
                // and y 400 gives 0.
                setProgress(getMax() - (int) (getMax() * event.getY()
                        / getHeight()));
                // Re-running the size callback with the current size lets the base class
                // reposition the thumb for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (event.getAction() == MotionEvent.ACTION_UP && stopListener != null) {
                    stopListener.onStopTracking();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    public void setStopListener(StopTrackingListener stopListener) {
        this.stopListener = stopListener;
    }

}
