package com.veltatro.basketballmix.menu;

/**
 * Interface pour les menu dans l'écran de jeu ou d'aide
 * Contient le nom du fichier image
 */
public interface EnumSpriteMenu {

	/**
	 * Asset holding two tiles side by side, loaded as a 2x1 tiled region.
	 */
	String getImage();

	/**
	 * Passed as the first argument of each MenuItemSprite built for this value.
	 */
	int getOrdinal();
}
