package com.veltatro.basketballmix.menu;

import org.anddev.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Menu item over a two-tile region: tile 0 normally, tile 1 while selected.
 */
public class MenuItemSprite extends AnimatedSpriteMenuItem {

	public MenuItemSprite(int pID, TiledTextureRegion pTextureRegion) {
		super(pID, pTextureRegion);
	}

	@Override
	public void onSelected() {
		setCurrentTileIndex(1);
	}

	@Override
	public void onUnselected() {
		setCurrentTileIndex(0);
	}
}
