/*
 * Position of a block from a level file plus the side parsed from its side attribute.
 */
package com.veltatro.basketballmix.xml;

import com.veltatro.basketballmix.physics.components.block.SideBlock;

public class BlockBean extends XYBean {

	private SideBlock mSideBlock;
	
	public SideBlock getSideBlock() {
		return mSideBlock;
	}

	public void setSideBlock(final SideBlock sideBlock) {
		this.mSideBlock = sideBlock;
	}
	
}
