// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.sound;

/** A sound effect. Nothing is played; it counts its plays. */
public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}

	/** The asset path, base path included. */
	public String getAssetPath() {
		return mAssetPath;
	}
}
