// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;

/**
 * Runs for a duration, setting its value from the share of the duration passed; tells its
 * listeners when it starts and finishes. By default the entity drops it once finished.
 */
public abstract class EntityModifier implements IEntityModifier {

	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	private final List<IEntityModifierListener> mModifierListeners = new ArrayList<IEntityModifierListener>();

	public EntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	public void addModifierListener(final IEntityModifierListener pModifierListener) {
		mModifierListeners.add(pModifierListener);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			for (final IEntityModifierListener listener : new ArrayList<IEntityModifierListener>(mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		mSecondsElapsed += pSecondsElapsed;
		final float share = mDuration <= 0 ? 1f : Math.min(1f, mSecondsElapsed / mDuration);
		onSetValue(pItem, share);
		if (share >= 1f) {
			mFinished = true;
			for (final IEntityModifierListener listener : new ArrayList<IEntityModifierListener>(mModifierListeners)) {
				listener.onModifierFinished(this, pItem);
			}
		}
	}

	protected abstract void onSetValue(IEntity pItem, float pShare);

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
