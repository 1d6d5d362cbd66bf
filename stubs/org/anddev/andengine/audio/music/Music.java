// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.music;

/**
 * A music track. Nothing is played; it keeps whether it plays. Once stopped, play() does nothing
 * any more.
 */
public class Music {
	private final String mAssetPath;
	private final MusicManager mMusicManager;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mStopped;

	Music(final String pAssetPath, final MusicManager pMusicManager) {
		mAssetPath = pAssetPath;
		mMusicManager = pMusicManager;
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

	/** Stops the track for good and takes it off its MusicManager. */
	public void release() {
		stop();
		mMusicManager.remove(this);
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
