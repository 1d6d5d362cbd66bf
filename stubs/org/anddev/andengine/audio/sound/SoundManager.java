// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the sounds made through SoundFactory, oldest first. */
public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<>();

	public List<Sound> getSounds() {
		return Collections.unmodifiableList(mSounds);
	}

	void add(final Sound pSound) {
		mSounds.add(pSound);
	}
}
