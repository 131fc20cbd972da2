/*
 * Paints a solid white cover until setAnimListener switches it into animation mode. From then on
 * each onDraw widens the uncovered band by one step and requests the next frame with invalidate()
 * until step 40, where the listener is called. onSizeChanged supplies the dimensions every draw
 * uses.
 */
package com.melnetor.selfie.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills itself white. Once an end listener is set, the white area opens from the vertical middle
 * outward over 40 frames, and then the listener is told.
 */
public class GuideAnimView extends View {

    private int animStep;
    private Paint paint;
    private boolean animating = false;
    private int width;
    private int height;
    private int halfHeight;
    private AnimEndListener animListener;

    public GuideAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GuideAnimView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(animating) {
            ++animStep;
            // Each step moves both edges halfHeight/40 pixels (integer division) away from the
            // middle. With height 800, halfHeight is 400 and each step is 10 pixels, so at step 40
            // the top rectangle ends at 0 and the bottom one starts at 800.
            canvas.drawRect(0, 0, width, halfHeight-(halfHeight/40)*animStep, paint);
            canvas.drawRect(0, (halfHeight)+(halfHeight/40)*animStep, width, height, paint);
            if(animStep < 40) {
                invalidate();
            }else {
                if(animListener != null) {
                    animListener.onAnimationEnd();
                }
            }
        }else {
            canvas.drawRect(0, 0, width, height, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
        halfHeight = height/2;
    }

    public void setAnimListener(AnimEndListener l) {
        animListener = l;
        animating = true;
        invalidate();
    }

}
