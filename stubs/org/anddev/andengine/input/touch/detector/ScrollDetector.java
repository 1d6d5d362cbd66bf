// Stand-in for AndEngine (GLES1), written for this game: see README.md, "stubs/".
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Reports a scroll once the finger has moved past the trigger distance from where it went down:
 * each move then gives the distance since the last report, and the up gives a last one. A tap
 * never scrolls.
 */
public class ScrollDetector {

	public static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mScrolling;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	public void onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX();
		final float y = pTouchEvent.getY();
		if (pTouchEvent.isActionDown()) {
			mScrolling = false;
			mLastX = x;
			mLastY = y;
			return;
		}
		if (!mScrolling && (Math.abs(x - mLastX) > TRIGGER_SCROLL_MINIMUM_DISTANCE
				|| Math.abs(y - mLastY) > TRIGGER_SCROLL_MINIMUM_DISTANCE)) {
			mScrolling = true;
		}
		if (mScrolling) {
			final float distanceX = x - mLastX;
			final float distanceY = y - mLastY;
			mLastX = x;
			mLastY = y;
			if (pTouchEvent.isActionUp()) {
				mScrolling = false;
			}
			mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
		}
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
