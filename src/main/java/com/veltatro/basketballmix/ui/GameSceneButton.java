package com.veltatro.basketballmix.ui;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite over one region that the level's area-touch listener presses and releases; doAction
 * runs the effect.
 */
public abstract class GameSceneButton extends Sprite implements GameButton {

	public GameSceneButton(final float pX, final float pY, final float pWidth,
			final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	public abstract void doAction();

	/**
	 * One region, so pressing shows nothing different.
	 */
	@Override
	public void down() {
	}

	@Override
	public void up() {
	}

	@Override
	public boolean isBlocked() {
		return false;
	}
}
