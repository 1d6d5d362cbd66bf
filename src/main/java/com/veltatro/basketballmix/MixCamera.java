/*
 * Camera whose getHeight subtracts GlobalUtility.getHeightAds, while getFullHeight returns the
 * whole height for drawing backgrounds.
 */
package com.veltatro.basketballmix;

import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.engine.camera.Camera;

public class MixCamera extends Camera {

	public MixCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public float getHeight() {
		return super.getHeight() - GlobalUtility.getHeightAds();
	}

	public float getFullHeight() {
		return super.getHeight();
	}

}
