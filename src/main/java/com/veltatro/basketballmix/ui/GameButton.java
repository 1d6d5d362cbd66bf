/*
 * Contract for touchable buttons: press and release, hit test, action and blocked state.
 */
package com.veltatro.basketballmix.ui;

public interface GameButton {
	void down();

	void up();

	boolean contains(float x, float y);

	void doAction();

	boolean isBlocked();
}
