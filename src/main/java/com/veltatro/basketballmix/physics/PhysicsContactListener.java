/*
 * Interprets Box2D contacts involving the ball by looking at each body's user data, which is
 * either a PhysicsIdentifier (BALL, GROUND, BLOCK, JUMPER, TELEPORT) or an element object
 * (PipePhysics, Star, SideJumper, TeleportPhysics, LineConnector). The check helpers both test a
 * contact and cache the matched element in a field, which the caller then reads, so each helper
 * must run before its field is used. preSolve disables contacts so the ball passes through stars,
 * teleports, pipes and lines crossing them, scores stars, and advances each pipe's entry state.
 * beginContact applies side-jumper impulses, endContact settles pipe scoring and teleport release,
 * and either repeated ground contacts or repeated jumper bounces raise the cycle flag that isCycle
 * exposes until reset clears all cached state.
 */
package com.veltatro.basketballmix.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.veltatro.basketballmix.ResultListener;
import com.veltatro.basketballmix.audio.SoundAdapter;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.components.PhysicsIdentifier;
import com.veltatro.basketballmix.physics.components.jumper.SideJumper;
import com.veltatro.basketballmix.physics.components.pipe.Pipe;
import com.veltatro.basketballmix.physics.components.pipe.PipePhysics;
import com.veltatro.basketballmix.physics.components.star.Star;
import com.veltatro.basketballmix.physics.components.teleport.Teleport;
import com.veltatro.basketballmix.physics.components.teleport.TeleportPhysics;
import com.veltatro.basketballmix.physics.paint.LineConnector;

import java.util.List;

import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;

public class PhysicsContactListener implements ContactListener {

	/**
	 * Once set to true, it is cleared only by reset.
	 */
	private boolean mCycle = false;
	/**
	 * Counts consecutive ball–ground preSolve calls, and any other contact resets it to zero.
	 * Ground, ground, ground gives 1, 2, 3, which reaches the limit and sets the cycle flag;
	 * ground, star, ground gives 1, 0, 1.
	 */
	private int mGroundContactsCount = 0;
	public static int MAX_GROUND_CONTACTS_COUNT = 3;
	private PipePhysics mPipePhysics;
	private Star mStar;
	private SideJumper mSideJumper;
	/**
	 * Together with mContactBody, this remembers the first body the ball hit after a side jumper,
	 * so a later identical pair can be recognised as a loop.
	 */
	private SideJumper mSideJumperContact;
	private LineConnector mLineConnector;
	private Body mContactBody;
	private TeleportPhysics mTeleportPhysics;


	@Override
	public void beginContact(final Contact pContact) {
		
		// registerContact returns the non-ball body, or null when the ball touches a JUMPER,
		// SideJumper or Star, or when the ball is not involved.
		Body body = registerContact(pContact);
		
		// Hitting the same body again from the same side jumper means the ball is looping
		if (!isCycle() && body != null) {
			// mSideJumper still holds the jumper cached by the previous beginContact, because
			// checkJumperContact only runs further down. Tracing jumper J then wall W twice: the
			// first W records W and J, the second J re-caches J, and the second W matches both and
			// sets the cycle flag.
			if (mSideJumper != null) {
				if (mContactBody == null) {
					mContactBody = body;
					mSideJumperContact = mSideJumper;
				} else {
					if (mContactBody.equals(body) && mSideJumper.equals(mSideJumperContact)) {
						setCycle(true);
					}
				}
			} else {
				// A body reached without a preceding side jumper breaks the chain, so the
				// remembered pair is dropped.
				mContactBody = null;
				mSideJumperContact = null;
			}
		}
		
		// The impulse goes to the ball's own body, taken from Ball's physics connector, and not to
		// whichever fixture of the contact it is; the last argument wakes the body.
		if (checkJumperContact(pContact)) {
			PhysicsConnector physicsConnector = Ball.getPhysicsConnector();
			if (physicsConnector != null) {
				body = physicsConnector.getBody();
				if (body != null) {
					body.applyLinearImpulse(mSideJumper.getImpulse(), body.getWorldCenter(), true);
					SoundAdapter.playSound(SoundAsset.JUMP);
				}
			}
		}
	}

	private Body registerContact(final Contact pContact) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();

		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		
		// If A is the ball but B is excluded, this returns null without checking the reverse
		// order.
		if (objectA != null && objectA.equals(PhysicsIdentifier.BALL)) {
			if (!(PhysicsIdentifier.JUMPER.equals(objectB) || objectB instanceof SideJumper || objectB instanceof Star)) {
				return bodyB;
			}
		} else {
			if (objectB != null && objectB.equals(PhysicsIdentifier.BALL)) {
				if (!(PhysicsIdentifier.JUMPER.equals(objectA) || objectA instanceof SideJumper || objectA instanceof Star)) {
					return bodyA;
				}
			}
		}
		
		return null;
	}

	@Override
	public void endContact(final Contact pContact) {
		
		// A pass scores when the ball leaves a part while the inner sensor is still touched, the
		// bottom is no longer touched, and both top and bottom were recorded during entry.
		// registerPipe fires once per pipe because of its collision flag, while the NET sound
		// plays every time the condition holds.
		if (checkPipeContact(pContact)) {
			mPipePhysics.setInContact(false);
			Pipe pipe = mPipePhysics.getPipe();
			List<PipePhysics> physicsCollidesList = pipe.getPhysicsCollidesList();
			PipePhysics topPipePhysics = pipe.getTopPipePhysics();
			PipePhysics bottomPipePhysics = pipe.getBottomPipePhysics();
			PipePhysics inPipePipePhysics = pipe.getInPipePipePhysics();
			PipePhysics inPipePipePhysics2 = pipe.getInPipePipePhysics2();
			if (inPipePipePhysics.isInContact() && !bottomPipePhysics.isInContact() && physicsCollidesList.contains(topPipePhysics) && physicsCollidesList.contains(bottomPipePhysics)) {				
				if (!pipe.isCollision()) {
					pipe.setCollision(true);
					ResultListener.registerPipe();
				}
				SoundAdapter.playSound(SoundAsset.NET);
			}
			// The entry record is dropped once the ball touches neither top nor bottom, so the
			// next entry has to start from the top again.
			if (physicsCollidesList.size() != 0 && !topPipePhysics.isInContact() && !bottomPipePhysics.isInContact()) {
				physicsCollidesList.clear();
			}
			// The inner physics created on entry at the top is removed only when all four parts
			// are free, and the cached pipe is cleared with it.
			if (!topPipePhysics.isInContact() && !bottomPipePhysics.isInContact() && !inPipePipePhysics.isInContact() && !inPipePipePhysics2.isInContact()) {
				pipe.removeInPipePhysics();					
				mPipePhysics = null;
			}
		}
		
		// Leaving a TeleportPhysics body re-arms it for the next teleport.
		if (checkTeleportContact(pContact)) {
			mTeleportPhysics.setInContact(false);
			mTeleportPhysics.setInProcess(false);
			mTeleportPhysics = null;
		}
	}

	@Override
	public void preSolve(final Contact pContact, final Manifold pOldManifold) {
		
		registerFirstBallContact(pContact);
		
		checkGroundContact(pContact);
		
		// The contact is disabled so the ball passes through the star; isCollision makes the score
		// and sound happen once per star.
		if (checkStarContact(pContact)) {
			pContact.setEnabled(false);
			if (!mStar.isCollision()) {
				mStar.registerCollision();
				ResultListener.registerStar();
				SoundAdapter.playSound(SoundAsset.STAR_FOUND);
			}
		}

		if (checkTeleportContact(pContact)) {
			pContact.setEnabled(false);
			mTeleportPhysics.setInContact(true);
		}
		
		// A drawn line stops pushing the ball where it overlaps the cached pipe's contact
		// rectangle or the rectangle of a teleport the ball is inside. mPipePhysics here may come
		// from an earlier contact, because checkPipeContact only runs below.
		if (checkBallContact(pContact)) {
			
			if (mPipePhysics != null) {
				Pipe pipe = mPipePhysics.getPipe();
				if (pipe.isPhysicsCreated() && mLineConnector.getLineDraw().collidesWith(pipe.getRectangleContact())) {
					pContact.setEnabled(false);
				}
			}
			
			if (mTeleportPhysics != null && mTeleportPhysics.isInContact() && mLineConnector.getLineDraw().collidesWith(mTeleportPhysics.getRectangleContact())) {
				pContact.setEnabled(false);
			}
		}

		if (checkIdContact(pContact, PhysicsIdentifier.BALL, PhysicsIdentifier.BLOCK)) {
			if (mPipePhysics != null && mPipePhysics.getPipe().isPhysicsCreated()) {
				pContact.setEnabled(false);			
			}
		}
		
		// Check pipe
		if (checkPipeContact(pContact)) {
			pContact.setEnabled(false);
			
			mPipePhysics.setInContact(true);
			Pipe pipe = mPipePhysics.getPipe();
			List<PipePhysics> physicsCollidesList = pipe.getPhysicsCollidesList();
			PipePhysics topPipePhysics = pipe.getTopPipePhysics();
			PipePhysics bottomPipePhysics = pipe.getBottomPipePhysics();
			PipePhysics inPipePipePhysics = pipe.getInPipePipePhysics();
			PipePhysics inPipePipePhysics2 = pipe.getInPipePipePhysics2();

			// Entry order for a pipe: top alone records top and builds the inner physics; top and
			// bottom together record bottom; inner with bottom, after both are recorded, marks the
			// ball in the pipe; inner sets tile 1, and inner2 sets tile 2.
			if (topPipePhysics.isInContact() && !bottomPipePhysics.isInContact() && !physicsCollidesList.contains(topPipePhysics)) {
				physicsCollidesList.add(topPipePhysics);
				pipe.createInPipePhysics();
			}

			if (topPipePhysics.isInContact() && bottomPipePhysics.isInContact() && !physicsCollidesList.contains(bottomPipePhysics)) {
				physicsCollidesList.add(bottomPipePhysics);
			}
			
			if (inPipePipePhysics.isInContact() && bottomPipePhysics.isInContact() && physicsCollidesList.contains(topPipePhysics) && physicsCollidesList.contains(bottomPipePhysics)) {
				pipe.setInPipe(true);
			}
			
			if (pipe.isInPipe() && inPipePipePhysics.isInContact()) {
				pipe.getPipeTop().setCurrentTileIndex(1);
			}
			
			if (pipe.isInPipe() && inPipePipePhysics.isInContact() && inPipePipePhysics2.isInContact()) {
				pipe.setInPipe2(true);
			}
			
			// This runs after the tile 1 step, so when both inner sensors are touched the top
			// shows tile 2.
			if (pipe.isInPipe() && inPipePipePhysics2.isInContact()) {
				pipe.getPipeTop().setCurrentTileIndex(2);
			}

		}
		
	}

	@Override
	public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
	}
	
	/**
	 * Has two roles. A TeleportPhysics body is cached and returns true. A body marked TELEPORT
	 * sends the ball to the partner of the cached teleport and returns false.
	 */
	private boolean checkTeleportContact(final Contact pContact) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		
		if (objectA != null && objectB != null) {
			
			if (objectA instanceof TeleportPhysics && objectB.equals(PhysicsIdentifier.BALL)) {
				mTeleportPhysics = (TeleportPhysics) objectA;
				return true;
			} else if (objectB instanceof TeleportPhysics && objectA.equals(PhysicsIdentifier.BALL)) {
				mTeleportPhysics = (TeleportPhysics) objectB;
				return true;
			}

			
			if ((objectA.equals(PhysicsIdentifier.TELEPORT) && objectB.equals(PhysicsIdentifier.BALL)) || 
				(objectB.equals(PhysicsIdentifier.TELEPORT) && objectA.equals(PhysicsIdentifier.BALL))) {
				if (mTeleportPhysics != null && !mTeleportPhysics.isInProcess()) {
					Teleport teleport = mTeleportPhysics.getTeleport();
					// If the cached end is the teleport's first physics, the impulse comes from
					// the second end, and otherwise from the first.
					if (teleport.getTeleportPhysics().equals(mTeleportPhysics)) {
						applyTeleport(mTeleportPhysics, teleport.getTeleportPhysics2());
					} else {
						applyTeleport(mTeleportPhysics, teleport.getTeleportPhysics());
					}
				}
			}
		}
		
		return false;
	}

	private void applyTeleport(final TeleportPhysics pTeleportPhysics, final TeleportPhysics pTeleportPhysics2) {
		// Marking both ends as in process stops the exit end from immediately teleporting the ball
		// back; endContact clears the flag.
		pTeleportPhysics.setInProcess(true);
		pTeleportPhysics2.setInProcess(true);
		pTeleportPhysics2.applyImpulse();
	}

	private void checkGroundContact(final Contact pContact) {
		if (!isCycle()) {
			if (checkIdContact(pContact, PhysicsIdentifier.BALL, PhysicsIdentifier.GROUND)) {
				mGroundContactsCount++;
				if (mGroundContactsCount >= MAX_GROUND_CONTACTS_COUNT) {
					setCycle(true);
				}
			} else {
				mGroundContactsCount = 0;
			}
		}
	}

	private boolean checkPipeContact(final Contact pContact) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		
		if (objectA != null && objectB != null) {
			if (objectA instanceof PipePhysics && objectB.equals(PhysicsIdentifier.BALL)) {
				mPipePhysics = (PipePhysics) objectA;
				return true;
			} else {
				if (objectB instanceof PipePhysics && objectA.equals(PhysicsIdentifier.BALL)) {
					mPipePhysics = (PipePhysics) objectB;
					return true;
				}
			}
		}
		
		return false;
	}
	
	private boolean checkStarContact(final Contact pContact) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		// Cleared on every call, so mStar is non-null only right after a star match.
		mStar = null;
		
		if (objectA != null && objectB != null) {
			if (objectA instanceof Star && objectB.equals(PhysicsIdentifier.BALL)) {
				mStar = (Star) objectA;
				return true;
			} else {
				if (objectB instanceof Star && objectA.equals(PhysicsIdentifier.BALL)) {
					mStar = (Star) objectB;
					return true;
				}
			}
		}
		
		return false;
	}
	
	private boolean checkJumperContact(final Contact pContact) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();

		// The cached jumper is kept only across contacts that involve JUMPER or a Star on either
		// side.
		if (!(PhysicsIdentifier.JUMPER.equals(objectA) || PhysicsIdentifier.JUMPER.equals(objectB) || objectA instanceof Star || objectB instanceof Star)) {
			mSideJumper = null;
		}

		if (objectA != null && objectB != null) {
			if (objectA instanceof SideJumper && objectB.equals(PhysicsIdentifier.BALL)) {
				mSideJumper = (SideJumper) objectA;
				return true;
			} else {
				if (objectB instanceof SideJumper && objectA.equals(PhysicsIdentifier.BALL)) {
					mSideJumper = (SideJumper) objectB;
					return true;
				}
			}
		}
		
		return false;
	}
	
	private void registerFirstBallContact(final Contact pContact) {
		
		// Set once by the first contact of any kind that involves the ball, and never cleared
		// here.
		if (!Ball.isFirstContact()) {
			Fixture fixtureA = pContact.getFixtureA();
			Fixture fixtureB = pContact.getFixtureB();
			Body bodyA = fixtureA.getBody();
			Body bodyB = fixtureB.getBody();
			Object objectA = bodyA.getUserData();
			Object objectB = bodyB.getUserData();
			
			if ((objectA != null && objectA.equals(PhysicsIdentifier.BALL)) || (objectB != null && objectB.equals(PhysicsIdentifier.BALL))) {
				Ball.setFirstContact(true);
			}
		}

	}
	
	private boolean checkBallContact(final Contact pContact) {
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		// Cleared on every call, like mStar, so a stale line is never used.
		mLineConnector = null;
		if (objectA != null && objectB != null) {
			if (objectA instanceof LineConnector && objectB.equals(PhysicsIdentifier.BALL)) {
				mLineConnector = (LineConnector) objectA;
				return true;
			} else {
				if (objectB instanceof LineConnector && objectA.equals(PhysicsIdentifier.BALL)) {
					mLineConnector = (LineConnector) objectB;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The match ignores fixture order, and null user data never matches.
	 */
	private boolean checkIdContact(final Contact pContact, final PhysicsIdentifier pID1, final PhysicsIdentifier pID2) {
		
		Fixture fixtureA = pContact.getFixtureA();
		Fixture fixtureB = pContact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		Object objectA = bodyA.getUserData();
		Object objectB = bodyB.getUserData();
		
		if (objectA != null && objectB != null) {
			if ((objectA.equals(pID1) && objectB.equals(pID2)) || (objectA.equals(pID2) && objectB.equals(pID1))) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Called from the menu reset between attempts, so no pipe, teleport, jumper or loop state
	 * carries over.
	 */
	public void reset() {
		mPipePhysics = null;
		mStar = null;
		mSideJumper = null;
		mSideJumperContact = null;
		mLineConnector = null;
		mContactBody = null;
		mTeleportPhysics = null;
		mGroundContactsCount = 0;
		setCycle(false);
	}

	private void setCycle(boolean cycle) {
		this.mCycle = cycle;
	}

	public boolean isCycle() {
		return mCycle;
	}

}
