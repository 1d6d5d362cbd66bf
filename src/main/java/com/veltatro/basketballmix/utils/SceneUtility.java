/*
 * Walks a scene's chain of nested child scenes: attaching goes to the deepest link, clearing
 * empties it from the bottom up, and lookup searches every link.
 */
package com.veltatro.basketballmix.utils;

import org.anddev.andengine.entity.scene.Scene;

public class SceneUtility {

	/**
	 * Menu scenes get modal update and touch, which stops the scenes above them from updating;
	 * attachChildScene leaves updates running and makes only touch modal.
	 */
	public static void attachMenuScene(final Scene parent, final Scene child) {
		// Stops if child is met anywhere along the chain, so a linked scene is not attached again.
		if (!parent.equals(child)) {
			if (parent.hasChildScene()) {
				attachMenuScene(parent.getChildScene(), child);
			} else {
				parent.setChildScene(child, false, true, true);
			}
		}
	}

	public static void attachChildScene(final Scene parent, final Scene child) {
		if (!parent.equals(child)) {
			if (parent.hasChildScene()) {
				attachChildScene(parent.getChildScene(), child);
			} else {
				parent.setChildScene(child, false, false, true);
			}
		}
	}

	public static void clearChildScene(final Scene parent) {
		if (parent.hasChildScene()) {
			clearChildScene(parent.getChildScene());
			parent.clearChildScene();
		}
	}

	public static boolean hasChildScene(final Scene parent, final Scene child) {
		if (parent.hasChildScene()) {
			final Scene childScene = parent.getChildScene();
			return childScene.equals(child)
					|| hasChildScene(childScene, child);
		}
		return false;
	}
}
