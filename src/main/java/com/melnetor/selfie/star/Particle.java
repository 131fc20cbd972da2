/*
 * One egg: a position, its base size from EggStar, and the seven grow steps.
 */
package com.melnetor.selfie.star;

/**
 * 蛋
 *
 */
public class Particle {
	Coordinate position;
	float scale;
	float[] scales = {0.0f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
	int speed;

	public Particle(int positionX, int positionY, int speed) {
		position = new Coordinate(positionX, positionY);
		System.out.println("Speed:"+speed);
		this.speed = speed;
		// A random speed of 0 becomes 1, so speed is always at least 1.
		if (this.speed == 0) {
			this.speed = 1;
		}
	}

}
