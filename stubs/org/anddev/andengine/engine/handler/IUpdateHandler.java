// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.engine.handler;

/** Something the engine ticks once a frame with the seconds that passed. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
