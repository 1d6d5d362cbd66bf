/*
 * Lays out the menu items the way DirectMenuAnimator does, but within a height reduced by the ad
 * banner's height.
 */
package com.veltatro.basketballmix.menu.main;

import com.veltatro.basketballmix.utils.GlobalUtility;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public class MainMenuAnimator extends DirectMenuAnimator {

	public MainMenuAnimator() {
	}

	/**
	 * The margin passes straight through as the spacing between items.
	 */
	public MainMenuAnimator(float pMarginBetweenItems) {
		super(pMarginBetweenItems);
	}

	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator#prepareAnimations(java.util.ArrayList, float, float)
	 */
	@Override
	public void prepareAnimations(ArrayList<IMenuItem> pMenuItems, float pMaxWidth,
			float pMaxHeight) {
		// Leave room for the ads banner
		super.prepareAnimations(pMenuItems, pMaxWidth, pMaxHeight - GlobalUtility.getHeightAds());
	}

}
