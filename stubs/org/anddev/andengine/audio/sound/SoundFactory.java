// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String mAssetBasePath = "";

	private SoundFactory() {
	}

	public static void setAssetBasePath(final String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	/** Throws IOException when the asset is missing. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final String path = mAssetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		final Sound sound = new Sound(path);
		pSoundManager.add(sound);
		return sound;
	}
}
