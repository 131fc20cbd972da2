/*
 * Full-screen view holding five EggStar groups of 2, 3, 2, 3 and 3 eggs, with groups 1 and 4
 * white. The required order is setViewSize, then createStars, then startAnimation; stars stays
 * null before createStars, and onDraw and the other methods use it. startAnimation starts group 0
 * at once and groups 1 to 4 at 1.0, 1.5, 2.0 and 2.5 s through StarViewHandler. resetStars stops
 * all of them and frees their bitmaps.
 */
package com.melnetor.selfie.star;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
G蛋的动画
 *
 */
public class StarView extends View {
	int viewWidth = 0;
	int viewHeight = 0;

	int speedRange = 20;
	EggStar[] stars = null;
	
	private Handler handler = new StarViewHandler(this);
	
	public StarView(Context context) {
		super(context);
	}
	
	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public StarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void createStars() {
		stars = new EggStar[5];
		int[] starCountArray = {2, 3, 2, 3, 3};
		boolean whiteEgg = false;
		for (int i = 0; i < stars.length; i++) {
			if (1 == i || 4 == i) {
				whiteEgg = true;
			} else {
				whiteEgg = false;
			}
			
			// Passes height before width, which matches EggStar's (maxY, maxX) parameter order.
			stars[i] = new EggStar(this, starCountArray[i], viewHeight, viewWidth, whiteEgg);
		}
	}
	
	public void setViewSize(int w, int h) {
		viewWidth = w;
		viewHeight = h;
	}
	
	public void startAnimation(){
		stars[0].startAnimation();
		handler.sendEmptyMessageDelayed(4, 1000L);
		handler.sendEmptyMessageDelayed(5, 1500L);
		handler.sendEmptyMessageDelayed(6, 2000L);
		handler.sendEmptyMessageDelayed(7, 2500L);
		invalidate();
	}
	
	public void stopAnimation(){
		handler.removeMessages(4);
		handler.removeMessages(5);
		handler.removeMessages(6);
		handler.removeMessages(7);
		for (int i = 0; i < stars.length; i++) {
			stars[i].stopAnimation();
		}
	}
	
	/**
	 * After the bitmaps are freed, draw skips each egg until startAnimation reloads the sprites.
	 */
	public void resetStars() {
		stopAnimation();
		
		for (int i = 0; i < stars.length; i++) {
			stars[i].recycleBitmap();
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < stars.length; i++) {
			stars[i].draw(canvas);
		}
	}

}
