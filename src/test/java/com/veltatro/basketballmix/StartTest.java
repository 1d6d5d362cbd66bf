/*
 * Starting the game through GameDriver puts the main menu in as the child scene of the engine's
 * scene and sets the status to OPENED.
 */
package com.veltatro.basketballmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.veltatro.basketballmix.menu.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheMainMenu() {
		final GameDriver game = new GameDriver();
		final MixActivity activity = game.start();

		assertSame(Menu.getGameMenu(), activity.getEngine().getScene().getChildScene());
		assertEquals(GameStatus.OPENED, activity.getGameStatus());
	}
}
