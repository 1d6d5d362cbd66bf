package com.veltatro.basketballmix.utils;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.veltatro.basketballmix.physics.PhysicsContactListener;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Owns the single physics world and one contact listener that is shared across every world it
 * creates.
 */
public class PhysicsUtility {

	private static PhysicsContactListener mPhysicsContactListener;

	private static PhysicsWorld mPhysicsWorld;

	static {
		mPhysicsContactListener = new PhysicsContactListener();
	}

	/**
	 * Each call creates a new world. The old world's connectors and forces are cleared first and it
	 * is disposed, and the listener is reset so no state carries over. Positive y gravity pulls
	 * down in screen coordinates.
	 */
	public static void init() {
		if (mPhysicsWorld != null) {
			mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.clearForces();
			mPhysicsWorld.dispose();
		}
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setAutoClearForces(true);
		mPhysicsContactListener.reset();
		mPhysicsWorld.setContactListener(mPhysicsContactListener);
	}

	/**
	 * The body is read before unregistering and then destroyed. Null is ignored.
	 */
	public static void removeConnector(final PhysicsConnector connector) {
		if (connector != null) {
			final Body body = connector.getBody();
			mPhysicsWorld.unregisterPhysicsConnector(connector);
			mPhysicsWorld.destroyBody(body);
		}
	}

	public static PhysicsContactListener getPhysicsContactListener() {
		return mPhysicsContactListener;
	}

	public static PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

}
