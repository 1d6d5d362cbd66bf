// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObject;

/** An entity with a size and a turn; as a touch area it is hit in scene coordinates. */
public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {

	protected float mWidth;
	protected float mHeight;
	private float mRotation;
	private final BufferObject mVertexBuffer;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final BufferObject pVertexBuffer) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mVertexBuffer = pVertexBuffer;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	@Override
	public float getWidthScaled() {
		return mWidth;
	}

	@Override
	public float getHeightScaled() {
		return mHeight;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public BufferObject getVertexBuffer() {
		return mVertexBuffer;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float x = getSceneX();
		final float y = getSceneY();
		return pX >= x && pX <= x + mWidth && pY >= y && pY <= y + mHeight;
	}

	/** Whether the two bounding boxes, in scene coordinates, overlap. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final Shape other = (Shape) pOtherShape;
		return getSceneX() <= other.getSceneX() + other.mWidth && other.getSceneX() <= getSceneX() + mWidth
				&& getSceneY() <= other.getSceneY() + other.mHeight && other.getSceneY() <= getSceneY() + mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Nothing is drawn, so the engine never calls this; subclasses may still override it. */
	protected void onInitDraw(final GL10 pGL) {
	}
}
