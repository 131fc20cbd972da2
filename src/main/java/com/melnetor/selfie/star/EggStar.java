/*
 * Animates a small group of egg sprites inside a view. Only one particle is visible at a time.
 * EggStarHandler moves the shared frame index up and down through the particle's scales, so the
 * active egg grows and shrinks, and then moves activeIndex to the next particle. After the last
 * particle, positions are picked again and the cycle restarts. draw is called from the view's
 * onDraw and reads frame and activeIndex. startAnimation and stopAnimation control the handler
 * messages, and recycleBitmap frees the sprite until the next start.
 */
package com.melnetor.selfie.star;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;

import com.melnetor.faceeditor.AppState;
import com.melnetor.selfie720.R;

import java.util.Random;

public class EggStar {
	public int count; // Number of particles
	View view;
	Particle[] particles;
	private boolean initialized=false;

	int maxX = 0;
	int maxY = 0;

	int speedRange = 20;

	private Random random = new Random();

	int eggWidth = 0;
	int eggHeight = 0;
	/**
	 * Index into Particle.scales for the active particle, moved between 0 and 6 by the handler.
	 */
	int frame ;
	int activeIndex;
	Bitmap eggBitmap = null;

	/**
	 * Cleared by stopAnimation; the handler ignores every message while it is false.
	 */
	boolean running = true;
	Handler handler = new EggStarHandler(this);

	private boolean whiteEgg = false;

	public EggStar(View view, int eggCount, int maxY, int maxX, boolean whiteEgg) {
		this.view = view;
		count = eggCount;
		this.maxX = maxX;
		this.maxY = maxY;
		this.whiteEgg = whiteEgg;
		particles = new Particle[count];
		eggBitmap = BitmapFactory.decodeResource(AppState.getInstance().context.getResources(),
				whiteEgg ? R.drawable.white_egg_star : R.drawable.yellow_egg_star);
		eggWidth = eggBitmap.getWidth();
		eggHeight = eggBitmap.getHeight();

		initParticles();
	}

	private void drawParticle(Canvas canvas, Particle particle, int frameIndex) {
		if (eggBitmap != null) {
			Matrix matrix = new Matrix();
			// particle.scale is index*eggWidth/5, so this reduces to index/5 times the frame's
			// scale factor. With eggWidth 100 and index 4 at frame 1, that is 80*0.5/100 = 0.4.
			float scale = (particle.scale * particle.scales[frameIndex] * 1.0f)/(eggWidth*1.0f);
			float coordX = particle.position.coordX;
			float coordY = particle.position.coordY;
			matrix.postTranslate(coordX, coordY);
			// Scales around the sprite's centre at its translated position, so the egg grows from
			// its middle rather than from its corner.
			matrix.postScale(scale, scale, coordX + eggWidth / 2, coordY + eggHeight / 2);
			canvas.drawBitmap(eggBitmap, matrix, null);
		}
	}

	public void startAnimation() {
		running = true;
		// Reloads the sprite when recycleBitmap has cleared it, so the animation can restart after
		// a reset.
		if (eggBitmap == null) {
			eggBitmap = BitmapFactory.decodeResource(AppState.getInstance().context.getResources(),
					whiteEgg ? R.drawable.white_egg_star : R.drawable.yellow_egg_star);
		}
		handler.sendEmptyMessage(1);
	}

	public void draw(Canvas canvas) {

		for (int i = 0; i < count; i++) {
			// A particle outside the bounds wraps to the top at a random x; nextInt needs maxX >
			// 0.
			if (particles[i].position.coordX >= maxX || particles[i].position.coordY >= maxY) {
				particles[i].position.coordY = 0;
				particles[i].position.coordX = random.nextInt(maxX);
			}
			int frame;
			// On the very first draw, only particle 0 is drawn at full size (frame 6). Every later
			// draw shows the active particle at the current frame, and the others at frame 0,
			// whose scale is 0, so they are invisible.
			if(initialized) {
				frame = activeIndex==i ? this.frame:0;
			}else {
				frame=6;
				initialized = true;
			}
			// 画出粒子
			drawParticle(canvas, particles[i], frame);
		}

	}

	public void stopAnimation() {
		running = false;
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
	}

	public void recycleBitmap() {
		if (eggBitmap != null && !eggBitmap.isRecycled()) {
			eggBitmap.recycle();
			eggBitmap = null;
		}
	}

	public void initParticles() {
		// Defines a horizontal band 520 pixels wide where eggs may not be placed. For example,
		// with screenWidth 1080, startX = 347 - 193 = 154 and endX = 674, so any x strictly
		// between them is picked again.
		int startX = (AppState.getInstance().screenWidth - 386)/2 -193;
		int endX = startX + 386 +134;
		for (int i = 0; i < count; i++) {
			int x = (int)(maxX*random.nextFloat());
			int y = (int)(maxY*random.nextFloat());
			while (x > startX && x < endX) {
				 x = (int)(maxX*random.nextFloat());
				 y = (int)(maxY*random.nextFloat());
			}
			particles[i] = new Particle(x, y, random.nextInt(speedRange));
			// The size steps are 5/5, 4/5, then 3/5 of the sprite width for particles 0 to 2, and
			// 2/5 for every later particle.
			int index = 5-i;
			if (i >= 3) {
				index = 2;
			}
			particles[i].scale = (index*eggWidth/5)*1.0f;
		}
	}

}
