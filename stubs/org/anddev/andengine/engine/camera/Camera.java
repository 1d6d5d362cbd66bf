// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.engine.camera;

/** The part of the scene the surface shows. */
public class Camera {

	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMinY() {
		return mMinY;
	}

	/** The bottom edge, from the camera's own height whatever a subclass reports as its height. */
	public float getMaxY() {
		return mMinY + mHeight;
	}

	/** Nothing is drawn, so the depth range has no effect. */
	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
	}
}
