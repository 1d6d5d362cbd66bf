// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.music;

/**
 * A music track. Nothing is played; it keeps whether it plays. Once stopped it is released, and
 * play() does nothing any more.
 */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mStopped;

	Music(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		if (!mStopped) {
			mPlaying = true;
		}
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
		mStopped = true;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/** The asset path, base path included. */
	public String getAssetPath() {
		return mAssetPath;
	}
}
