/*
 * Keeps one process-wide list of scene components and runs bulk operations on it: resetting each
 * one, destroying each one and then emptying the list, and hit-testing a point. All members are
 * static, so every caller shares the list, and getAll returns that live list rather than a copy.
 */
package com.veltatro.basketballmix.physics.container;

import com.veltatro.basketballmix.physics.components.SceneComponent;

import java.util.ArrayList;
import java.util.List;

public class ComponentsContainer {
	private static List<SceneComponent> mComponents = new ArrayList<SceneComponent>();

	public static void add(SceneComponent sceneComponent) {
		mComponents.add(sceneComponent);
	}

	public static void remove(SceneComponent sceneComponent) {
		mComponents.remove(sceneComponent);
	}

	public static void removeAll(List<SceneComponent> sceneComponents) {
		mComponents.removeAll(sceneComponents);
	}

	public static void clear() {
		mComponents.clear();
	}

	public static void reset() {
		for (SceneComponent sceneComponent : getAll()) {
			sceneComponent.reset();
		}
	}

	public static void destroy() {
		for (SceneComponent sceneComponent : getAll()) {
			sceneComponent.destroy();
		}

		clear();
	}

	/**
	 * Stops at the first component that reports the point; an empty list gives false.
	 */
	public static boolean contains(float x, float y) {
		boolean contains = false;
		for (SceneComponent sceneComponent : getAll()) {
			if (sceneComponent.contains(x, y)) {
				contains = true;
				break;
			}
		}

		return contains;
	}

	public static List<SceneComponent> getAll() {
		return mComponents;
	}
}
