/*
 * TextView whose text is drawn turned around the view's centre by the angle given to
 * setOrientation, in the opposite direction.
 */
package com.melnetor.selfie.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyRotateTextView extends TextView {

    public MyRotateTextView(Context context) {
        super(context);
    }

    public MyRotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyRotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    private int orientation = 0;

    @Override
    protected void onDraw(Canvas canvas) {
	    // The canvas turns by minus the value in degrees before TextView draws, e.g.
	    // setOrientation(90) draws the text 90 degrees counter-clockwise; measuring ignores the
	    // rotation.
	    canvas.rotate(-orientation, this.getWidth()/2, this.getHeight()/2);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOrientation(int o) {
    	orientation = o;
    	invalidate();
    }
}
