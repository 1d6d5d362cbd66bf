package com.veltatro.basketballmix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.anddev.andengine.audio.music.Music;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a user does: MixActivity started through Robolectric, touches and keys given
 * to the activity, and game time passing on the engine's Looper. Used by the launcher and the
 * tests.
 */
public class GameDriver {

	private ActivityController<MixActivity> mController;
	private MixActivity mActivity;

	public MixActivity start() {
		mController = Robolectric.buildActivity(MixActivity.class).setup();
		mActivity = mController.get();
		waitSeconds(0.1f);
		return mActivity;
	}

	public MixActivity getActivity() {
		return mActivity;
	}

	/**
	 * Lets the engine run for this many game seconds, rounded up to whole milliseconds: a frame's
	 * wait (1/60 s) then always holds an engine tick.
	 */
	public void waitSeconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) Math.ceil(seconds * 1000)));
	}

	public void tap(float x, float y) {
		drag(x, y);
	}

	/** A down on the first point, a move to each next one a frame apart, then an up on the last. */
	public void drag(float... points) {
		final long downTime = SystemClock.uptimeMillis();
		touch(downTime, MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			touch(downTime, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
		touch(downTime, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
	}

	private void touch(long downTime, int action, float x, float y) {
		final MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
		waitSeconds(1 / 60f);
	}

	/** Taps the middle of a shape, wherever its parents put it. */
	public void tap(Shape shape) {
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	/** Taps the item of this menu that has this id. */
	public void tapItem(Scene menu, int id) {
		for (Scene.ITouchArea area : menu.getTouchAreas()) {
			if (area instanceof IMenuItem && ((IMenuItem) area).getID() == id) {
				tap((Shape) area);
				return;
			}
		}
		throw new AssertionError("no item " + id);
	}

	/** The music track made last. */
	public Music music() {
		final List<Music> musics = mActivity.getEngine().getMusicManager().getMusics();
		return musics.get(musics.size() - 1);
	}

	public void key(int keyCode) {
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitSeconds(1 / 30f);
	}

	public void pause() {
		mController.pause();
	}

	public void resume() {
		mController.resume();
		waitSeconds(1 / 30f);
	}

	/** Finishes the activity and starts a new one in the same process. */
	public MixActivity relaunch() {
		mActivity.finish();
		mController.pause().stop().destroy();
		return start();
	}

	/** The child scenes under the main scene, outermost first; the level scene shows as "level". */
	public String scenes() {
		final StringBuilder chain = new StringBuilder();
		Scene scene = mActivity.getEngine().getScene().getChildScene();
		while (scene != null) {
			if (chain.length() > 0) {
				chain.append(" > ");
			}
			chain.append(scene == mActivity.getLevelScene() ? "level" : scene.getClass().getSimpleName());
			scene = scene.getChildScene();
		}
		return chain.toString();
	}

	public String status() {
		return mActivity.getGameStatus() + " | " + scenes();
	}

	/** Finds the first child of this class under the entity, depth first. */
	public static <T> T find(Entity entity, Class<T> type) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			final Object child = entity.getChild(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			final T found = find((Entity) child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
