// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.buffer.BufferObject;

/** A segment from (x1, y1) to (x2, y2); its position is its first end, its size the span. */
public class Line extends Shape {

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1, new BufferObject());
	}

	public float getX1() {
		return mX;
	}

	public float getY1() {
		return mY;
	}

	public float getX2() {
		return mX + mWidth;
	}

	public float getY2() {
		return mY + mHeight;
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		setPosition(pX1, pY1);
		mWidth = pX2 - pX1;
		mHeight = pY2 - pY1;
	}

	/** Nothing is drawn, so the width is not kept. */
	public void setLineWidth(final float pLineWidth) {
	}

	/** Whether the segment crosses or lies in the other shape's box (scene coordinates). */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final Shape other = (Shape) pOtherShape;
		final float left = other.getSceneX(), top = other.getSceneY();
		final float right = left + other.getWidth(), bottom = top + other.getHeight();
		final float x1 = getSceneX(), y1 = getSceneY();
		// Clips the segment x1 + t * dx, y1 + t * dy, t in [0, 1], to the box.
		final float[] p = { -mWidth, mWidth, -mHeight, mHeight };
		final float[] q = { x1 - left, right - x1, y1 - top, bottom - y1 };
		float t0 = 0f, t1 = 1f;
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				if (q[i] < 0) {
					return false;
				}
			} else {
				final float t = q[i] / p[i];
				if (p[i] < 0) {
					t0 = Math.max(t0, t);
				} else {
					t1 = Math.min(t1, t);
				}
			}
		}
		return t0 <= t1;
	}
}
