/*
 * Drives the menus through GameDriver under Robolectric as a player would, then checks what each
 * tap, swipe and key leaves behind: the status and scene chain, started intents, the sound icon
 * and press sound, and the level menu's pages, cards and page markers. Each test starts its own
 * activity. Saved levels live in a database the process keeps, so the After step drops them.
 * Helpers read state back from the scene tree: the sound icon is the main menu's one touch area
 * that is no item, and tile indexes of visible children stand for markers and stars.
 */
package com.veltatro.basketballmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.menu.Menu;
import com.veltatro.basketballmix.menu.main.GameMenu;
import com.veltatro.basketballmix.menu.main.level.ButtonMenu;
import com.veltatro.basketballmix.menu.main.level.LevelMenu;
import com.veltatro.basketballmix.menu.main.level.MenuCard;
import com.veltatro.basketballmix.menu.main.level.Point;
import com.veltatro.basketballmix.menu.scene.QuitGameMenu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own driver and activity.
	 */
	private final GameDriver game = new GameDriver();

	/** The game keeps its database open for the whole process, which outlives a test. */
	@After
	public void clearSavedLevels() {
		MixDbManager.deleteAllItems();
	}

	@Test
	public void mainMenuOpensTheLevelMenuAndStartsItsIntents() {
		final MixActivity activity = game.start();
		// Main items are found by id: the main items' ordinals, and the submenu's ids from getId.
		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.MORE_GAMES.ordinal());
		assertView(R.string.link_more_games);

		game.tapItem(Menu.getGameMenu(), GameMenu.SubMenuConstants.SHARE.getId());
		// Share starts a chooser that wraps the ACTION_SEND intent, so the inner intent is read
		// from EXTRA_INTENT.
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
		assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

		game.tapItem(Menu.getGameMenu(), GameMenu.SubMenuConstants.FACEBOOK.getId());
		assertView(R.string.link_facebook);
		game.tapItem(Menu.getGameMenu(), GameMenu.SubMenuConstants.TWITTER.getId());
		assertView(R.string.link_twitter);
		// The external links leave the game in the main menu with status OPENED.
		assertEquals("OPENED | GameMenu", game.status());

		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.PLAY.ordinal());
		assertEquals("OPENED | LevelMenu", game.status());
		// Every intent started above was already taken, so null here shows PLAY started none.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void soundIconTurnsMusicAndSoundsOffAndOnAndHoldsAfterARelaunch() {
		game.start();
		// Taken before the first tap: the last-made track, whose playing state the icon turns off
		// and on.
		final Music music = game.music();
		game.tap(soundIcon());
		assertEquals("[gfx/sound_off.png]", icon());
		assertFalse(music.isPlaying());
		// Turning sound off plays no press sound and turning it on plays it once, so the count
		// goes from 0 to 1.
		assertEquals(0, pressButton().getPlayCount());
		game.tap(soundIcon());
		assertEquals("[gfx/sound_on.png]", icon());
		assertTrue(music.isPlaying());
		assertEquals(1, pressButton().getPlayCount());

		game.tap(soundIcon());
		// Left off before the relaunch: the setting holds and the new activity makes no music
		// track, so game.music() would fail until sound is turned on again.
		game.relaunch();
		assertEquals("[gfx/sound_off.png]", icon());
		assertTrue(game.getActivity().getEngine().getMusicManager().getMusics().isEmpty());

		game.tap(soundIcon());
		assertEquals("[gfx/sound_on.png]", icon());
		assertTrue(game.music().isPlaying());
		assertEquals(1, pressButton().getPlayCount());
	}

	@Test
	public void levelMenuShowsStagesAsPagesWithNumbersStarsAndLocks() {
		game.start();
		// Saved before the relaunch so the new level menu reads them: level 0 with 3 stars, level
		// 1 with 1.
		MixDbManager.saveItem(0, 3, true);
		MixDbManager.saveItem(1, 1, true);
		game.relaunch();
		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.PLAY.ordinal());
		final LevelMenu levelMenu = Menu.getLevelMenu();
		final List<MenuCard> cards = levelMenu.getMenuCards();

		// Opens on the page of the last open card: the second stage.
		assertEquals("[0, 1]", tiles(levelMenu, Point.class));
		// Card 2 opens the second page and sits there where card 0 sits on the first; the star
		// tiles follow the saved counts, 3 giving 0,0,0 and 1 giving 0,1,1.
		assertEquals(cards.get(0).getX(), cards.get(2).getSceneX(), 0.01f);
		assertEquals("[0, 0, 0]", tiles(cards.get(0), TiledSprite.class));
		assertEquals("[0, 1, 1]", tiles(cards.get(1), TiledSprite.class));
		assertEquals("[]", tiles(cards.get(2), TiledSprite.class));
		// Numeral regions sit at digit times 64, so x 64 and 128 are the digits 1 and 2.
		assertEquals(64, numeral(cards.get(2)));
		assertEquals(128, numeral(cards.get(3)));
		assertTrue(cards.get(2).isActive());
		assertFalse(cards.get(3).isActive());

		final int sounds = pressButton().getPlayCount();
		// The locked card 3 (tile 2) takes the tap without starting a level or playing the press
		// sound.
		game.tap(cards.get(3));
		game.waitSeconds(0.1f);
		assertEquals("OPENED | LevelMenu", game.status());
		assertEquals(2, cards.get(3).getCurrentTileIndex());
		assertEquals(sounds, pressButton().getPlayCount());
	}

	@Test
	public void levelMenuSlidesPagesOnSwipesAndTakesTapsAsClicks() {
		game.start();
		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.PLAY.ordinal());
		final LevelMenu levelMenu = Menu.getLevelMenu();
		final Rectangle page2 = (Rectangle) levelMenu.getMenuCards().get(2).getParent().getParent();
		final float width = page2.getWidth();

		// A tenth of the width is 32 px: 25 px slides back, 100 px slides on.
		assertPageAfterDrag(levelMenu, 1, 250, 240, 225);
		// This drag runs 250 to 150, 100 px, past the 32 px tenth, so the menu moves to page 2,
		// which then rests at x 0.
		assertPageAfterDrag(levelMenu, 2, 250, 240, 150);
		assertEquals(0f, page2.getX(), 0.01f);
		// A leftward swipe on the last page stays on page 2; each rightward swipe covers 200 px
		// and returns to page 1, leaving page 2 one width to the right.
		assertPageAfterDrag(levelMenu, 2, 250, 240, 50);
		assertPageAfterDrag(levelMenu, 1, 100, 120, 300);
		assertPageAfterDrag(levelMenu, 1, 100, 120, 300);
		assertEquals(width, page2.getX(), 0.01f);

		// The level menu's button returns to the main menu.
		game.tap(GameDriver.find(levelMenu, ButtonMenu.class));
		game.waitSeconds(0.1f);
		assertEquals("OPENED | GameMenu", game.status());

		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.PLAY.ordinal());
		final MenuCard card = levelMenu.getMenuCards().get(0);
		final float x = card.getSceneX() + card.getWidth() / 2;
		final float y = card.getSceneY() + card.getHeight() / 2;
		// A drag of 8 px in all, under the 32 px tenth, counts as a tap on card 0: its level
		// starts and the pages stay put.
		game.drag(x, y, x + 5, y, x + 8, y);
		game.waitSeconds(0.1f);
		assertEquals("STARTED | level", game.status());
		assertEquals(width, page2.getX(), 0.01f);
	}

	@Test
	public void backOpensTheMainAndQuitMenusAndMenuDoesNothing() {
		final MixActivity activity = game.start();
		game.tapItem(Menu.getGameMenu(), GameMenu.MenuConstants.PLAY.ordinal());
		// MENU does nothing in either menu; BACK leads from the level menu to the main menu, and
		// from there opens QuitGameMenu as a child scene.
		game.key(KeyEvent.KEYCODE_MENU);
		assertEquals("OPENED | LevelMenu", game.status());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("OPENED | GameMenu", game.status());
		game.key(KeyEvent.KEYCODE_MENU);
		assertEquals("OPENED | GameMenu", game.status());

		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("OPENED | GameMenu > QuitGameMenu", game.status());
		game.tapItem(Menu.getQuitGameMenu(), QuitGameMenu.MenuConstants.NO.ordinal());
		assertEquals("OPENED | GameMenu", game.status());
		assertFalse(activity.isFinishing());
		game.key(KeyEvent.KEYCODE_BACK);
		game.tapItem(Menu.getQuitGameMenu(), QuitGameMenu.MenuConstants.YES.ordinal());
		// YES finishes the activity, while NO above only closed the quit menu.
		assertTrue(activity.isFinishing());
	}

	private void assertView(int link) {
		// Takes the next started intent, so successive calls check the intents in the order they
		// started; each must be a VIEW of the link string.
		final Intent intent = shadowOf(game.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + game.getActivity().getString(link),
				intent.getAction() + " " + intent.getDataString());
	}

	/** A swipe on the level menu, then time for the pages to settle; the page the points mark. */
	private void assertPageAfterDrag(LevelMenu levelMenu, int page, float... xs) {
		// Swipes along y 173 through three x points, then waits 0.6 s for the slide to settle; the
		// visible markers read [1, 0] on page 1 and [0, 1] on page 2.
		game.drag(xs[0], 173, xs[1], 173, xs[2], 173);
		game.waitSeconds(0.6f);
		assertEquals(page == 1 ? "[1, 0]" : "[0, 1]", tiles(levelMenu, Point.class));
	}

	/** The main menu's one touch area that is no menu item. */
	private static Sprite soundIcon() {
		for (Scene.ITouchArea area : Menu.getGameMenu().getTouchAreas()) {
			// Menu items are touch areas too, so the icon is the area that is no IMenuItem; null
			// if none is found.
			if (!(area instanceof IMenuItem)) {
				return (Sprite) area;
			}
		}
		return null;
	}

	private static String icon() {
		// The icon's texture source path, which tells sound_on.png from sound_off.png.
		return soundIcon().getTextureRegion().getTexture().getTextureAtlasSourcePaths().toString();
	}

	private Sound pressButton() {
		// The engine's first sound, taken as the button-press sound; its play count measures the
		// presses heard.
		return game.getActivity().getEngine().getSoundManager().getSounds().get(0);
	}

	/** The x of the numeral's region in numerals.png: the digit times 64. */
	private static int numeral(MenuCard card) {
		for (int i = 0; i < card.getChildCount(); i++) {
			// The first child that is no TiledSprite is taken as the numeral; -1 if the card has
			// none.
			if (!(card.getChild(i) instanceof TiledSprite)) {
				return ((Sprite) card.getChild(i)).getTextureRegion().getX();
			}
		}
		return -1;
	}

	/** The tiles of the visible children of this class. */
	private static String tiles(Entity parent, Class<? extends TiledSprite> type) {
		final List<Integer> tiles = new ArrayList<Integer>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			final Object child = parent.getChild(i);
			// Hidden children are left out, so a card showing no stars gives [].
			if (type.isInstance(child) && ((TiledSprite) child).isVisible()) {
				tiles.add(((TiledSprite) child).getCurrentTileIndex());
			}
		}
		return tiles.toString();
	}
}
