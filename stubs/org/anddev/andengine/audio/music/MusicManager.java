// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the music made through MusicFactory and not released, oldest first. */
public class MusicManager {
	private final List<Music> mMusics = new ArrayList<>();

	public List<Music> getMusics() {
		return Collections.unmodifiableList(mMusics);
	}

	void add(final Music pMusic) {
		mMusics.add(pMusic);
	}

	void remove(final Music pMusic) {
		mMusics.remove(pMusic);
	}
}
