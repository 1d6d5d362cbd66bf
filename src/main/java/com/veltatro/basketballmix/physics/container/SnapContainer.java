/*
 * Keeps a shared static list of snap rectangles. destroy unloads each rectangle's vertex buffer
 * through the active buffer object manager and then empties the list. getAll returns the live
 * list, so callers see and change the same storage.
 */
package com.veltatro.basketballmix.physics.container;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class SnapContainer {
	private static List<Rectangle> mComponents = new ArrayList<Rectangle>();

	public static void add(Rectangle sceneComponent) {
		mComponents.add(sceneComponent);
	}

	public static void remove(Rectangle sceneComponent) {
		mComponents.remove(sceneComponent);
	}

	public static void removeAll(List<Rectangle> sceneComponents) {
		mComponents.removeAll(sceneComponents);
	}

	public static void clear() {
		mComponents.clear();
	}

	/**
	 * Buffers are unloaded before clear, while every rectangle can still be reached through the
	 * list.
	 */
	public static void destroy() {
		for (Rectangle sceneComponent : getAll()) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(sceneComponent.getVertexBuffer());
		}

		clear();
	}

	public static List<Rectangle> getAll() {
		return mComponents;
	}
}
