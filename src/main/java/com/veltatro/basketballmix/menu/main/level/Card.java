/*
 * A base menu item for cards: a sprite with two tiles that can be set inactive, which blocks both
 * its action and its selection highlight.
 */
package com.veltatro.basketballmix.menu.main.level;

import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class Card extends AnimatedSpriteMenuItem {
	
	private boolean mActive;

	public Card(int pID, TiledTextureRegion pTextureRegion) {
		super(pID, pTextureRegion);
		this.mActive = true;
	}
	
	/**
	 * Places the card at (x, y) as a square of side dim.
	 */
	public void loadScene(float x, float y, float dim) {
		setPosition(x, y);
		setWidth(dim);
		setHeight(dim);
	}
	
	public void doAction() {
		if (isActive()) {
			action();
		}
	}
	
	public abstract void action();

	public boolean isActive() {
		return mActive;
	}

	public void setActive(boolean active) {
		this.mActive = active;
	}
	
	@Override
	public void onSelected() {
		// Tile 1 marks the selected state and tile 0 the normal one; an inactive card keeps
		// whatever tile it already shows.
		if (mActive) {
			setCurrentTileIndex(1);
			super.onSelected();
		}
	}
	
	@Override
	public void onUnselected() {
		if (mActive) {
			setCurrentTileIndex(0);
			super.onUnselected();
		}
	}

}
