/*
 * Position of a jumper from a level file plus the side parsed from its side attribute.
 */
package com.veltatro.basketballmix.xml;

import com.veltatro.basketballmix.physics.components.jumper.SideJumper;

public class JumperBean extends XYBean {

	private SideJumper mSideJumper;
	
	public SideJumper getSideJumper() {
		return mSideJumper;
	}

	public void setSideJumper(final SideJumper sideJumper) {
		this.mSideJumper = sideJumper;
	}
	
}
