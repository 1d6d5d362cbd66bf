// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Makes a shape follow its body. It remembers where both were when it was made and moves the shape
 * by the body's move since then, so it works whatever point of the shape the body sits at.
 */
public class PhysicsConnector {
	/** Pixels per metre. */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	private final IShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;
	private final float mShapeStartX;
	private final float mShapeStartY;
	private final float mBodyStartX;
	private final float mBodyStartY;

	public PhysicsConnector(final IShape pShape, final Body pBody) {
		this(pShape, pBody, true, true);
	}

	public PhysicsConnector(final IShape pShape, final Body pBody, final boolean pUpdatePosition,
			final boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
		mShapeStartX = pShape.getX();
		mShapeStartY = pShape.getY();
		final Vector2 position = pBody.getPosition();
		mBodyStartX = position.x;
		mBodyStartY = position.y;
	}

	public IShape getShape() {
		return mShape;
	}

	public Body getBody() {
		return mBody;
	}

	public void onUpdate() {
		if (mUpdatePosition) {
			final Vector2 position = mBody.getPosition();
			mShape.setPosition(mShapeStartX + (position.x - mBodyStartX) * PIXEL_TO_METER_RATIO_DEFAULT,
					mShapeStartY + (position.y - mBodyStartY) * PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}
}
