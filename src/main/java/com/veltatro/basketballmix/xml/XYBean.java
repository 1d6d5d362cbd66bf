/*
 * Holds a mutable float pair: the no-argument constructor leaves both at 0 until setX and setY
 * fill them, and a level's part lists are made of these.
 */
package com.veltatro.basketballmix.xml;

/**
 * A point (x, y).
 */
public class XYBean {

	private float mX;
	private float mY;

	public XYBean() {
	}

	public XYBean(final float x, final float y) {
		this.mX = x;
		this.mY = y;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(final float x) {
		this.mX = x;
	}

	public void setY(final float y) {
		this.mY = y;
	}

}
