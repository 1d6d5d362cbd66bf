/*
 * Lists the four directions a jumper can face. Each side pairs an image asset, a push vector and
 * one SideJumperData that Jumper fills at startup. TOP pushes toward +y, BOTTOM toward -y, LEFT
 * toward -x and RIGHT toward +x.
 */
package com.veltatro.basketballmix.physics.components.jumper;

import com.badlogic.gdx.math.Vector2;
import com.veltatro.basketballmix.utils.GlobalUtility;

public enum SideJumper {
	/**
	 * Each side owns a single SideJumperData, so every jumper facing the same way reads the same
	 * data.
	 */
	TOP("jumper_top.png", new Vector2(0f, Data.IMPULSE_VERTICAL), new SideJumperData()), 
	BOTTOM("jumper_bottom.png", new Vector2(0f, -Data.IMPULSE_VERTICAL), new SideJumperData()), 
	LEFT("jumper_left.png", new Vector2(-Data.IMPULSE_HORIZONTAL, 0f), new SideJumperData()), 
	RIGHT("jumper_right.png", new Vector2(Data.IMPULSE_HORIZONTAL, 0f), new SideJumperData());

	private String mImage;
	private Vector2 mImpulse;
	private SideJumperData mSideJumperData;

	private SideJumper(String pImage, Vector2 pImpulse, SideJumperData pSideJumperData) {
		mImage = pImage;
		mImpulse = pImpulse;
		mSideJumperData = pSideJumperData;
	}

	public String getImage() {
		return mImage;
	}

	public Vector2 getImpulse() {
		return mImpulse;
	}

	public SideJumperData getSideData() {
		return mSideJumperData;
	}

	/**
	 * These are computed when SideJumper is first loaded, from applyDimension and the device's
	 * physics scale, so GlobalUtility must be usable by then.
	 */
	private interface Data {
		float IMPULSE_VERTICAL = GlobalUtility.applyDimension(60f) * GlobalUtility.getDeviceType().getScalePhysics();
		float IMPULSE_HORIZONTAL = GlobalUtility.applyDimension(40f) * GlobalUtility.getDeviceType().getScalePhysics();
	}
}
