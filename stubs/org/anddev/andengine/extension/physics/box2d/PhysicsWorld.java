// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** A Box2D world, stepped as an update handler; after each step the connected shapes follow their bodies. */
public class PhysicsWorld implements IUpdateHandler {
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		// A copy: follow-ups of contact callbacks may add or remove connectors.
		for (final PhysicsConnector physicsConnector : new ArrayList<>(mPhysicsConnectorManager)) {
			physicsConnector.onUpdate();
		}
	}

	/** Nothing to reset: the game makes a new world for each level. */
	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return mPhysicsConnectorManager;
	}

	public void clearPhysicsConnectors() {
		mPhysicsConnectorManager.clear();
	}

	/** Frees the world with its bodies; neither may be used after. */
	public void dispose() {
		mWorld.dispose();
	}

	public void clearForces() {
		mWorld.clearForces();
	}

	public void setAutoClearForces(final boolean pAutoClearForces) {
		mWorld.setAutoClearForces(pAutoClearForces);
	}

	public void setContactListener(final ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}

	public Body createBody(final BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	public void destroyBody(final Body pBody) {
		mWorld.destroyBody(pBody);
	}

	/** Fills pBodies with the world's bodies. */
	public void getBodies(final Array<Body> pBodies) {
		mWorld.getBodies(pBodies);
	}
}
