// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegionFactory {
	private TextureRegionFactory() {
	}

	/** A region over part of an atlas; pClamp concerns drawing only and is ignored. */
	public static TextureRegion extractFromTexture(final BitmapTextureAtlas pTexture, final int pX, final int pY,
			final int pWidth, final int pHeight, final boolean pClamp) {
		return new TextureRegion(pTexture, pX, pY, pWidth, pHeight);
	}
}
