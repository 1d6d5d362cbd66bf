/*
 * Marker set as body user data; links a line body back to its Pipe and holds a contact flag that
 * Pipe.clear resets.
 */
package com.veltatro.basketballmix.physics.components.pipe;

public class PipePhysics {

	private Pipe mPipe;

	private boolean mInContact = false;

	public PipePhysics() {

	}

	public PipePhysics(Pipe pipe) {
		this.mPipe = pipe;
	}

	public Pipe getPipe() {
		return mPipe;
	}

	public boolean isInContact() {
		return mInContact;
	}

	public void setInContact(boolean inContact) {
		this.mInContact = inContact;
	}

	public void setPipe(final Pipe pipe) {
		this.mPipe = pipe;
	}

}
