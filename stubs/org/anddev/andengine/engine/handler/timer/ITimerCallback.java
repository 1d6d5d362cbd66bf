// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
