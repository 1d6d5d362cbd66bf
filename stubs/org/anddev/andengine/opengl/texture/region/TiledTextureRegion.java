// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A region cut into a grid of equal tiles, pCols across and pRows down. */
public class TiledTextureRegion extends TextureRegion {
	private final int mCols;
	private final int mRows;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight, final int pCols, final int pRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mCols = pCols;
		mRows = pRows;
	}

	public int getTileCount() {
		return mCols * mRows;
	}

	public int getTileWidth() {
		return getWidth() / mCols;
	}

	public int getTileHeight() {
		return getHeight() / mRows;
	}
}
