/*
 * Teleport with two ends: the inherited x and y with the side from the side attribute, and x2 and
 * y2 with the side from side2. XMLLevelHandler fills all six values.
 */
package com.veltatro.basketballmix.xml;

import com.veltatro.basketballmix.physics.components.teleport.SideTeleport;

public class TeleportBean extends XYBean {

	private float mX2;
	private float mY2;

	private SideTeleport mSideTeleport;
	private SideTeleport mSideTeleport2;
	
	public SideTeleport getSideTeleport() {
		return mSideTeleport;
	}

	public SideTeleport getSideTeleport2() {
		return mSideTeleport2;
	}

	public float getX2() {
		return mX2;
	}

	public float getY2() {
		return mY2;
	}

	public void setSideTeleport(final SideTeleport sideTeleport) {
		this.mSideTeleport = sideTeleport;
	}
	
	public void setSideTeleport2(final SideTeleport sideTeleport2) {
		this.mSideTeleport2 = sideTeleport2;
	}
	
	public void setX2(final float x2) {
		this.mX2 = x2;
	}
	
	public void setY2(final float y2) {
		this.mY2 = y2;
	}

}
