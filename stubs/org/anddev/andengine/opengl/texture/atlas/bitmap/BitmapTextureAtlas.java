// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture; nothing is drawn, so it keeps only the asset paths of the images placed in it, in order. */
public class BitmapTextureAtlas {
	private final List<String> mTextureAtlasSourcePaths = new ArrayList<>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	/** The asset paths (base path included) placed in this atlas, oldest first. */
	public List<String> getTextureAtlasSourcePaths() {
		return Collections.unmodifiableList(mTextureAtlasSourcePaths);
	}

	public void clearTextureAtlasSources() {
		mTextureAtlasSourcePaths.clear();
	}

	void addTextureAtlasSourcePath(final String pAssetPath) {
		mTextureAtlasSourcePaths.add(pAssetPath);
	}
}
