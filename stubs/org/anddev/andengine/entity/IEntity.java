// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/** A node of the scene graph: position, visibility, colour, children and modifiers. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	boolean isVisible();

	void setVisible(boolean pVisible);

	float getAlpha();

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	IEntity getParent();

	void setParent(IEntity pParent);

	int getChildCount();

	IEntity getChild(int pIndex);

	IEntity getLastChild();

	int getChildIndex(IEntity pEntity);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void onUpdate(float pSecondsElapsed);
}
