// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Places asset images in atlases. A region is as large as its image in pixels; a missing asset
 * throws IllegalArgumentException.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String mAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pTexture, final Context pContext,
			final String pAssetPath, final int pX, final int pY) {
		final BitmapFactory.Options options = place(pTexture, pContext, pAssetPath);
		return new TextureRegion(pTexture, pX, pY, options.outWidth, options.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pTexture, final Context pContext,
			final String pAssetPath, final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = place(pTexture, pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pX, pY, options.outWidth, options.outHeight, pTileColumns,
				pTileRows);
	}

	/** Reads the image's size and records its path in the atlas. */
	private static BitmapFactory.Options place(final BitmapTextureAtlas pTexture, final Context pContext,
			final String pAssetPath) {
		final String path = mAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Could not load asset: " + path, e);
		}
		pTexture.addTextureAtlasSourcePath(path);
		return options;
	}
}
