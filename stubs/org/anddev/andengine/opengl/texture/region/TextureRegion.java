// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** A rectangle of an atlas, in pixels. */
public class TextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	/**
	 * An empty BufferObject with no data, unlike AndEngine, where this buffer holds the region's
	 * texture coordinates for drawing.
	 */
	private final BufferObject mTextureBuffer = new BufferObject();

	public TextureRegion(final BitmapTextureAtlas pTexture, final int pX, final int pY, final int pWidth,
			final int pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public BitmapTextureAtlas getTexture() {
		return mTexture;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public BufferObject getTextureBuffer() {
		return mTextureBuffer;
	}
}
