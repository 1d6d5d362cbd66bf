// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final Set<BitmapTextureAtlas> mTexturesLoaded = new HashSet<>();

	/** Returns true when the atlas was not loaded yet. */
	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	/** Returns true when the atlas was loaded. */
	public boolean unloadTexture(final BitmapTextureAtlas pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	/** The atlases loaded and not unloaded since. */
	public Set<BitmapTextureAtlas> getTexturesLoaded() {
		return Collections.unmodifiableSet(mTexturesLoaded);
	}
}
