/*
 * Holds per-side values that Jumper.initSide computes once and every jumper of that side then
 * reads. They are the sprite size, the inner line's endpoints relative to the sprite's top-left
 * corner, the loaded tiled texture and the side itself. Until initSide runs, the getters return
 * zeros and null.
 */
package com.veltatro.basketballmix.physics.components.jumper;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SideJumperData {

	public float getLineX1() {
		return mLineX1;
	}

	public float getLineX2() {
		return mLineX2;
	}

	public float getLineY1() {
		return mLineY1;
	}

	public float getLineY2() {
		return mLineY2;
	}

	public SideJumper getSideJumper() {
		return mSideJumper;
	}

	public float getSpriteHeight() {
		return mSpriteHeight;
	}

	public float getSpriteWidth() {
		return mSpriteWidth;
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return mTiledTextureRegion;
	}

	public void setLineX1(float pLineX1) {
		mLineX1 = pLineX1;
	}

	public void setLineX2(float pLineX2) {
		mLineX2 = pLineX2;
	}

	public void setLineY1(float pLineY1) {
		mLineY1 = pLineY1;
	}

	public void setLineY2(float pLineY2) {
		mLineY2 = pLineY2;
	}

	public void setSideJumper(SideJumper pSideJumper) {
		mSideJumper = pSideJumper;
	}

	public void setSpriteHeight(float pSpriteHeight) {
		mSpriteHeight = pSpriteHeight;
	}

	public void setSpriteWidth(float pSpriteWidth) {
		mSpriteWidth = pSpriteWidth;
	}

	public void setTiledTextureRegion(TiledTextureRegion pTiledTextureRegion) {
		mTiledTextureRegion = pTiledTextureRegion;
	}

	private TiledTextureRegion mTiledTextureRegion;
	private SideJumper mSideJumper;
	/**
	 * The endpoints are offsets from the sprite's origin; Jumper adds its own mX and mY to place
	 * the line in the world.
	 */
	private float mLineX1;
	private float mLineY1;
	private float mLineX2;
	private float mLineY2;
	/**
	 * For LEFT and RIGHT these hold the swapped jumper dimensions.
	 */
	private float mSpriteWidth;
	private float mSpriteHeight;
}
