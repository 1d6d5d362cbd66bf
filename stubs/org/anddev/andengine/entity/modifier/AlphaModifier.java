// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Fades an entity's alpha from one value to another. */
public class AlphaModifier extends EntityModifier {

	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration);
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pShare) {
		pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * pShare);
	}
}
