// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;

/** A placed, sized shape: what the physics extension reads and moves. */
public interface IShape extends IEntity {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	float getRotation();

	void setRotation(float pRotation);

	boolean collidesWith(IShape pOtherShape);
}
