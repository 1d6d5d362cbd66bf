/*
 * Places menu items in one horizontal row, centred across the width and vertically centred in the
 * height left after GlobalUtility.getHeightAds() is subtracted, then moved down by an optional top
 * spacing. prepareAnimations sizes the row with getOverallWidth and getMaximumHeight before
 * placing each item.
 */
package com.veltatro.basketballmix.menu.scene;

import com.veltatro.basketballmix.utils.GlobalUtility;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.animator.DirectMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

public class HorizontalMenuAnimator extends DirectMenuAnimator {
    /**
     * Extra downward offset on the row; 0 unless the two-argument constructor is used.
     */
    private float mTopSpacing;

    public  HorizontalMenuAnimator() {
	mTopSpacing = 0;
    }

    public HorizontalMenuAnimator(final float pItemSpacing) {
	super(pItemSpacing);
	mTopSpacing = 0;
    }

    public HorizontalMenuAnimator(final float pItemSpacing,final float pTopSpacing) {
	super(pItemSpacing);
	this.mTopSpacing = pTopSpacing;
    }

    @Override
    public void prepareAnimations(final ArrayList<IMenuItem> pMenuItems, final float pWidth, final float pHeight) {
	final float availableHeight = pHeight - GlobalUtility.getHeightAds();
	final float heightOverall = this.getMaximumHeight(pMenuItems);
	// Example: width 320, two items 100 wide and spacing 20 give an overall width of 220 and baseX
	// 50, so the items land at x 50 and 170.
	final float baseX = (pWidth - this.getOverallWidth(pMenuItems)) * .5f;
	final float baseY = (availableHeight - heightOverall) * .5f + mTopSpacing;

	float currentItemOffset = 0;
	final float menuItemSpacing = this.mMenuItemSpacing;
	for (final IMenuItem menuItem : pMenuItems) {
	    // Each item is centred within the tallest item's height, so a 40-high item in a 60-high
	    // row moves down 10.
	    menuItem.setPosition(baseX + currentItemOffset, baseY + (heightOverall - menuItem.getHeightScaled()) * .5f);
	    currentItemOffset += menuItem.getWidth() + menuItemSpacing;
	}
    }

    protected float getOverallWidth(final ArrayList<IMenuItem> pMenuItems) {
	float width = 0;
	for (int i = pMenuItems.size() - 1; i >= 0; i--) {
	    width += pMenuItems.get(i).getWidth();
	}
	// For an empty list this gives -spacing, since size() - 1 is -1.
	width += (pMenuItems.size() - 1) * this.mMenuItemSpacing;
	return width;
    }

    protected float getMaximumHeight(final ArrayList<IMenuItem> pMenuItems) {
	// Float.MIN_VALUE is the smallest positive float, so an empty list returns that tiny positive
	// value.
	float maximumHeight = Float.MIN_VALUE;
	for (int i = pMenuItems.size() - 1; i >= 0; i--) {
	    maximumHeight = Math.max(maximumHeight, pMenuItems.get(i).getHeightScaled());
	}
	return maximumHeight;
    }
}
