package com.veltatro.basketballmix.physics.paint;

/**
 * Start point of the stroke being drawn.
 */
public class LineData {
	private float mX;
	private float mY;

	public void init(float x, float y) {
		mX = x;
		mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
