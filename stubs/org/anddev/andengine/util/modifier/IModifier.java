// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.util.modifier;

/** A change applied to an item over time. */
public interface IModifier<T> {
	void onUpdate(float pSecondsElapsed, T pItem);

	void reset();

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void setRemoveWhenFinished(boolean pRemoveWhenFinished);
}
