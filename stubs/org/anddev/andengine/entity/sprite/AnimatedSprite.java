// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A tiled sprite that can step through its tiles, one every given number of milliseconds. */
public class AnimatedSprite extends TiledSprite {

	private long mFrameDurationMs;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/**
	 * Returns nothing, unlike AndEngine's animate, which returns the sprite; here a non-looping
	 * run simply stops on the last tile.
	 */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		mFrameDurationMs = pFrameDurationEach;
		mLoop = pLoop;
		mFrameSecondsElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mAnimationRunning) {
			mFrameSecondsElapsed += pSecondsElapsed;
			final float frameSeconds = mFrameDurationMs / 1000f;
			while (mAnimationRunning && mFrameSecondsElapsed >= frameSeconds) {
				mFrameSecondsElapsed -= frameSeconds;
				final int next = getCurrentTileIndex() + 1;
				if (next < getTextureRegion().getTileCount()) {
					setCurrentTileIndex(next);
				} else if (mLoop) {
					setCurrentTileIndex(0);
				} else {
					mAnimationRunning = false;
				}
			}
		}
	}
}
