/*
 * A Card whose action does nothing, so doAction has no effect; the selection tiles still switch
 * through Card.
 */
package com.veltatro.basketballmix.menu.main.level;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ButtonMenu extends Card {

	public ButtonMenu(int pID, TiledTextureRegion pTextureRegion) {
		super(pID, pTextureRegion);
	}

	@Override
	public void action() {
		
	}

}
