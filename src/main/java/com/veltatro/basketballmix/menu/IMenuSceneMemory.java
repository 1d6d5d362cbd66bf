/*
 * Contract for menu scenes: build the scene, list item values, recognize clicked items.
 */
package com.veltatro.basketballmix.menu;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public interface IMenuSceneMemory {
	void initMenuScene();

	EnumSpriteMenu[] values();

	boolean checkMenuItem(IMenuItem pMenuItem);
}
