// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs the game: while started it ticks on the main Looper, 60 times a game second. A tick runs
 * the runnables queued for the update thread, then the update handlers, then the scene. Touches
 * reach the scene at once, in camera coordinates.
 */
public class Engine {

	public static final float SECONDS_PER_TICK = 1f / 60f;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	/**
	 * Ticks are posted to the main Looper at a fixed step of 1/60 s each. AndEngine instead runs
	 * its ticks on its own update thread and passes the real time elapsed since the last tick.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private double mNextTickUptimeMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onUpdate(SECONDS_PER_TICK);
			scheduleTick();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mNextTickUptimeMillis = SystemClock.uptimeMillis();
			scheduleTick();
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	private void scheduleTick() {
		if (mRunning) {
			mNextTickUptimeMillis += SECONDS_PER_TICK * 1000d;
			mHandler.postAtTime(mTick, (long) Math.ceil(mNextTickUptimeMillis));
		}
	}

	/** One tick; runnables queued while it runs wait for the next one. */
	public void onUpdate(final float pSecondsElapsed) {
		final List<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Maps a touch on the surface, which shows the camera's full height, onto the scene. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		if (mScene == null) {
			return false;
		}
		final Camera camera = getCamera();
		float x = pMotionEvent.getX();
		float y = pMotionEvent.getY();
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			x = camera.getMinX() + x * camera.getWidth() / pView.getWidth();
			y = camera.getMinY() + y * (camera.getMaxY() - camera.getMinY()) / pView.getHeight();
		}
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL) {
			action = MotionEvent.ACTION_UP;
		} else if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
			action = MotionEvent.ACTION_MOVE;
		}
		return mScene.onSceneTouchEvent(new TouchEvent(action, x, y));
	}
}
