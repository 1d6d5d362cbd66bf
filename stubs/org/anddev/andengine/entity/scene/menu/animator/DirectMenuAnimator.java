// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.scene.menu.animator;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/** Stacks the items top to bottom, each centred across, the whole stack centred down. */
public class DirectMenuAnimator implements IMenuAnimator {

	protected final float mMenuItemSpacing;

	public DirectMenuAnimator() {
		this(0);
	}

	public DirectMenuAnimator(final float pMenuItemSpacing) {
		mMenuItemSpacing = pMenuItemSpacing;
	}

	@Override
	public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pCameraWidth,
			final float pCameraHeight) {
		float height = mMenuItemSpacing * (pMenuItems.size() - 1);
		for (final IMenuItem menuItem : pMenuItems) {
			height += menuItem.getHeightScaled();
		}
		float y = (pCameraHeight - height) * 0.5f;
		for (final IMenuItem menuItem : pMenuItems) {
			menuItem.setPosition((pCameraWidth - menuItem.getWidthScaled()) * 0.5f, y);
			y += menuItem.getHeightScaled() + mMenuItemSpacing;
		}
	}
}
