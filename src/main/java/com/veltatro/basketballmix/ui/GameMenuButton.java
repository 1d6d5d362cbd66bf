/*
 * Shows the button's state through the sprite's tile index (0 released, 1 pressed, 2 blocked),
 * while subclasses supply the action.
 */
package com.veltatro.basketballmix.ui;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class GameMenuButton extends TiledSprite implements GameButton {

	private boolean mBlocked;

	public GameMenuButton(final float pX, final float pY, final float pWidth,
			final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		mBlocked = false;
	}

	/**
	 * Acts only on a real change of state, so repeated calls leave the tile unchanged.
	 */
	public void block() {
		if (!isBlocked()) {
			mBlocked = true;
			setCurrentTileIndex(2);
		}
	}

	public abstract void doAction();

	/**
	 * Ignores the blocked flag, so callers check isBlocked first or tile 2 is replaced.
	 */
	@Override
	public void down() {
		setCurrentTileIndex(1);
	}

	@Override
	public boolean isBlocked() {
		return mBlocked;
	}

	@Override
	public void up() {
		setCurrentTileIndex(0);
	}

	public void unblock() {
		if (isBlocked()) {
			mBlocked = false;
			setCurrentTileIndex(0);
		}
	}

}
