package com.veltatro.basketballmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.KeyEvent;

import com.appodeal.ads.Appodeal;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.menu.Menu;
import com.veltatro.basketballmix.menu.main.level.MenuCard;
import com.veltatro.basketballmix.menu.scene.GameCompleteMenu;
import com.veltatro.basketballmix.menu.scene.NextLevelMenu;
import com.veltatro.basketballmix.menu.scene.PlayMenu;
import com.veltatro.basketballmix.menu.scene.ReplayMenu;
import com.veltatro.basketballmix.menu.scene.game.GameSceneMenu.MenuConstants;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.components.pipe.Pipe;
import com.veltatro.basketballmix.physics.components.teleport.SideTeleport;
import com.veltatro.basketballmix.physics.components.teleport.Teleport;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.xml.TeleportBean;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Launching the ball, winning and losing a level, and the menus after them. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Level 1: a ramp through the star, then a funnel over the pipe. */
	private static final int[][] FIRST_LEVEL = { { 30, 130, 200, 245 }, { 200, 270, 231, 316 }, { 300, 270, 269, 316 } };
	/** Last level: a funnel under the ball, which takes no star on its way. */
	private static final int[][] LAST_LEVEL = { { 310, 270, 263, 336 }, { 190, 280, 225, 336 } };

	private final GameDriver game = new GameDriver();
	private MixActivity activity;

	/** The game keeps its database open for the whole process, which outlives a test. */
	@After
	public void forgetSavedLevels() {
		MixDbManager.deleteAllItems();
	}

	@Test
	public void playLaunchesTheBallThatRollsOnLinesTakesTheStarAndScoresInThePipe() {
		startFirstLevel();
		draw(FIRST_LEVEL);
		final float startY = Ball.getSprite().getY();
		assertFalse(MenuConstants.UNDO.getGameMenuButton().isBlocked());

		play();
		assertNull(MenuConstants.PLAY.getGameMenuButton().getParent());
		assertNotNull(MenuConstants.RETRY.getGameMenuButton().getParent());
		assertTrue(MenuConstants.UNDO.getGameMenuButton().isBlocked());
		game.waitSeconds(0.5f);
		assertTrue(Ball.getSprite().getY() > startY + 30);

		// The ramp turns the fall into a roll to the right, through the star, which fades.
		final Sprite star = sprite("star_game.png");
		assertTrue(within(3, () -> star.getAlpha() == 0));
		assertTrue(Ball.getSprite().getX() > 120);
		assertEquals(1, plays(SoundAsset.STAR_FOUND));

		// Down through the pipe: the pipe top shows the ball, then the pipe scores.
		final Pipe pipe = component(Pipe.class);
		int tile = 0;
		for (int i = 0; i < 240 && !pipe.isCollision(); i++) {
			game.waitSeconds(1 / 60f);
			tile = Math.max(tile, pipe.getPipeTop().getCurrentTileIndex());
		}
		assertTrue(pipe.isCollision() && tile > 0);
		assertTrue(sprite("star_pipe.png").isVisible());
		assertEquals(1, plays(SoundAsset.NET));
	}

	@Test
	public void jumperKicksTheBallAndTeleportSendsItOutOfItsPartner() {
		startFirstLevel();
		skip();
		// Level 2: a tap on the ball launches it down a ramp towards the jumper on the right wall.
		game.drag(20, 120, 210, 190);
		game.tap(Ball.getSprite());
		assertTrue(within(4, () -> plays(SoundAsset.JUMP) == 1));
		assertTrue(velocityX() < -20);
		// It bounces off the left wall.
		assertTrue(within(1, () -> velocityX() > 0));
		assertTrue(Ball.getSprite().getX() < 30);

		skip();
		// Level 3: the ball falls into the teleport and out of its partner, then rolls off a line
		// against the block beside the pipe.
		game.drag(275, 235, 150, 262);
		game.drag(175, 290, 150, 338);
		play();
		final Shape exit = component(Teleport.class).getTeleportPhysics2().getTeleportSprite();
		assertTrue(within(2, () -> plays(SoundAsset.JUMP) == 2));
		game.waitSeconds(0.1f);
		final float x = Ball.getSprite().getX();
		assertTrue(x >= exit.getX() && x + Ball.getItemSize() <= exit.getX() + exit.getWidth());
		final Sprite block = sprite("block_vertical.png");
		assertTrue(within(4, () -> Ball.getSprite().getX() < 130 && velocityX() > 0));
		assertEquals(block.getX() + block.getWidth(), Ball.getSprite().getX(), 3);
	}

	@Test
	public void aTeleportOpenToTheLeftSendsTheBallOutOnItsLeft() {
		startFirstLevel();
		// A pair under the ball: it falls into the end open to the top and leaves by the one open
		// to the left.
		final TeleportBean pair = new TeleportBean();
		pair.setX(0.135f);
		pair.setY(0.3f);
		pair.setSideTeleport(SideTeleport.TOP_ORANGE);
		pair.setX2(0.55f);
		pair.setY2(0.3f);
		pair.setSideTeleport2(SideTeleport.LEFT_ORANGE);
		final Shape exit = Teleport.init(pair).getTeleportPhysics2().getTeleportSprite();
		play();
		assertTrue(within(2, () -> plays(SoundAsset.JUMP) == 1));
		// It leaves the exit by its open side at once, and does not stick in it.
		assertTrue(within(0.1f, () -> Ball.getSprite().getX() + Ball.getItemSize() < exit.getX()));
	}

	@Test
	public void winningShowsTheStarsSavesTheScoreOpensTheNextCardAndShowsAnAd() {
		startFirstLevel();
		final float startY = Ball.getSprite().getY();
		assertTrue(Appodeal.isLoaded(3));
		draw(FIRST_LEVEL);
		play();
		assertTrue(shows("level > NextLevelMenu", 8));
		assertEquals(GameStatus.NEXT_LEVEL, activity.getGameStatus());
		assertEquals(1, plays(SoundAsset.LEVEL_COMPLETE));
		assertEquals("000", stars(Menu.getNextLevelMenu()));
		assertEquals(Integer.valueOf(3), MixDbManager.getScoreById(0));
		assertEquals("open 000|open ---|locked ---|locked ---", cards());
		assertFalse(Appodeal.isLoaded(3));

		// REPLAY: the ball goes back and the level is played again, as a level: pausing the
		// activity shows the pause menu.
		game.tapItem(Menu.getNextLevelMenu(), NextLevelMenu.MenuConstants.REPLAY.ordinal());
		assertEquals("level", game.scenes());
		assertEquals(startY, Ball.getSprite().getY(), 0);
		assertEquals(3, LineContainer.getAll().size());
		game.pause();
		game.resume();
		assertEquals(GameStatus.STARTED + " | level > PlayMenu", game.status());
		game.tapItem(Menu.getPlayMenu(), PlayMenu.MenuConstants.CONTINUE.ordinal());
		play();
		assertTrue(shows("level > NextLevelMenu", 8));

		game.tapItem(Menu.getNextLevelMenu(), NextLevelMenu.MenuConstants.MENU.ordinal());
		assertEquals(GameStatus.OPENED + " | LevelMenu", game.status());
		game.tap(92, 173);
		draw(FIRST_LEVEL);
		play();
		assertTrue(shows("level > NextLevelMenu", 8));
		game.tapItem(Menu.getNextLevelMenu(), NextLevelMenu.MenuConstants.NEXT.ordinal());
		game.waitSeconds(0.1f);
		assertEquals(GameStatus.STARTED + " | level", game.status());
		assertEquals(1, activity.getLevel().getLevelId());
	}

	@Test
	public void winningTheLastLevelShowsTheGameCompleteMenu() {
		startFirstLevel();
		skip();
		skip();
		skip();
		assertEquals(3, activity.getLevel().getLevelId());
		draw(LAST_LEVEL);
		play();
		assertTrue(shows("level > GameCompleteMenu", 8));
		assertEquals(GameStatus.COMPLETED, activity.getGameStatus());
		assertEquals(1, plays(SoundAsset.LEVEL_COMPLETE));
		assertEquals("111", stars(Menu.getGameCompleteMenu()));

		game.tapItem(Menu.getGameCompleteMenu(), GameCompleteMenu.MenuConstants.REPLAY.ordinal());
		assertEquals(GameStatus.STARTED + " | level", game.status());
		assertNull(Ball.getPhysicsConnector());
		play();
		assertTrue(shows("level > GameCompleteMenu", 8));
		game.tapItem(Menu.getGameCompleteMenu(), GameCompleteMenu.MenuConstants.MENU.ordinal());
		assertEquals(GameStatus.OPENED + " | LevelMenu", game.status());
	}

	@Test
	public void aStoppedOrRollingBallShowsTheRetryMenuWhoseButtonsWork() {
		startFirstLevel();
		final float startY = Ball.getSprite().getY();
		final Sprite star = sprite("star_game.png");
		game.drag(30, 130, 200, 245);
		play();
		assertTrue(within(3, () -> star.getAlpha() == 0));
		// The in-level RETRY puts the ball and the star back; the line stays.
		game.tap(MenuConstants.RETRY.getGameMenuButton());
		assertReset(startY, star, 1);

		// Off the ramp the ball rolls on the ground: the level is lost.
		play();
		assertTrue(shows("level > ReplayMenu", 10));
		assertEquals(1, ResultListener.getStarCount());
		game.tapItem(Menu.getReplayMenu(), ReplayMenu.MenuConstants.RETRY.ordinal());
		assertEquals("level", game.scenes());
		assertReset(startY, star, 1);

		// Stopped against a wall on the ramp, it is lost too; NEXT skips to the next level.
		game.drag(120, 140, 120, 200);
		play();
		assertTrue(shows("level > ReplayMenu", 10));
		game.tapItem(Menu.getReplayMenu(), ReplayMenu.MenuConstants.NEXT.ordinal());
		game.waitSeconds(0.1f);
		assertEquals(GameStatus.STARTED + " | level", game.status());
		assertEquals(1, activity.getLevel().getLevelId());

		play();
		assertTrue(shows("level > ReplayMenu", 10));
		game.tapItem(Menu.getReplayMenu(), ReplayMenu.MenuConstants.MENU.ordinal());
		assertEquals(GameStatus.OPENED + " | LevelMenu", game.status());
	}

	@Test
	public void pauseMenuOpensOnKeysAndOnPauseAndItsButtonsWork() {
		startFirstLevel();
		final float startY = Ball.getSprite().getY();
		game.drag(30, 130, 200, 245);
		play();
		game.waitSeconds(1);
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals("level > PlayMenu", game.scenes());
		final float y = Ball.getSprite().getY();
		game.waitSeconds(1);
		assertEquals(y, Ball.getSprite().getY(), 0);
		game.tapItem(Menu.getPlayMenu(), PlayMenu.MenuConstants.CONTINUE.ordinal());
		assertEquals("level", game.scenes());
		game.waitSeconds(0.5f);
		assertTrue(Ball.getSprite().getY() > y);

		game.key(KeyEvent.KEYCODE_MENU);
		game.tapItem(Menu.getPlayMenu(), PlayMenu.MenuConstants.REPLAY.ordinal());
		assertEquals("level", game.scenes());
		assertEquals(startY, Ball.getSprite().getY(), 0);
		assertEquals(1, LineContainer.getAll().size());
		assertNotNull(MenuConstants.PLAY.getGameMenuButton().getParent());

		// Pausing the activity stops the music and shows the menu; resuming plays the music.
		assertTrue(game.music().isPlaying());
		game.pause();
		assertFalse(game.music().isPlaying());
		game.resume();
		assertTrue(game.music().isPlaying());
		// Only the track that plays is kept: the ones before it were released.
		assertEquals(1, activity.getEngine().getMusicManager().getMusics().size());
		assertEquals("level > PlayMenu", game.scenes());

		game.tapItem(Menu.getPlayMenu(), PlayMenu.MenuConstants.MENU.ordinal());
		assertEquals(GameStatus.OPENED + " | LevelMenu", game.status());
		game.tap(92, 173);
		skip();
		assertEquals(1, activity.getLevel().getLevelId());
		assertNotNull(MixDbManager.getItemById(0));
		assertFalse(MixDbManager.isOpened(0));
		assertEquals("open ---|open ---|locked ---|locked ---", cards());
	}

	@Test
	public void openCardsAndStarsAreKeptAfterAWinAndASkip() {
		startFirstLevel();
		draw(FIRST_LEVEL);
		play();
		assertTrue(shows("level > NextLevelMenu", 8));
		game.relaunch();
		assertEquals("open 000|open ---|locked ---|locked ---", cards());
		// Lookups and saves close their cursors: none is left with the activity that the
		// database was opened with.
		final Activity first = ReflectionHelpers.getStaticField(MixDbManager.class, "mContext");
		final List<Cursor> managed = shadowOf(first).getManagedCursors();
		final int cursors = managed.size();

		game.tap(160, 146);
		game.tap(228, 173);
		skip();
		game.relaunch();
		assertEquals("open 000|open ---|open ---|locked ---", cards());
		assertEquals(cursors, managed.size());
	}

	private void startFirstLevel() {
		activity = game.start();
		game.tap(160, 146);
		game.tap(92, 173);
	}

	private void draw(int[][] lines) {
		for (int[] line : lines) {
			game.drag(line[0], line[1], line[2], line[3]);
		}
	}

	private void play() {
		game.tap(MenuConstants.PLAY.getGameMenuButton());
	}

	/** NEXT on the pause menu: the level is skipped and the next one starts. */
	private void skip() {
		game.key(KeyEvent.KEYCODE_BACK);
		game.tapItem(Menu.getPlayMenu(), PlayMenu.MenuConstants.NEXT.ordinal());
		game.waitSeconds(0.1f);
	}

	private void assertReset(float startY, Sprite star, int lines) {
		game.waitSeconds(0.1f);
		assertEquals(startY, Ball.getSprite().getY(), 0);
		assertNull(Ball.getPhysicsConnector());
		assertEquals(1, star.getAlpha(), 0);
		assertEquals(0, ResultListener.getStarCount());
		assertEquals(lines, LineContainer.getAll().size());
		assertNotNull(MenuConstants.PLAY.getGameMenuButton().getParent());
		assertNull(MenuConstants.RETRY.getGameMenuButton().getParent());
	}

	/** Whether these scenes show within these seconds of game time. */
	private boolean shows(String scenes, float seconds) {
		return within(seconds, () -> scenes.equals(game.scenes()));
	}

	/** Lets the game run a frame at a time until the condition holds, for at most these seconds. */
	private boolean within(float seconds, BooleanSupplier condition) {
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) {
			game.waitSeconds(1 / 60f);
		}
		return condition.getAsBoolean();
	}

	private float velocityX() {
		return Ball.getPhysicsConnector().getBody().getLinearVelocity().x;
	}

	private int plays(SoundAsset asset) {
		for (Sound sound : activity.getEngine().getSoundManager().getSounds()) {
			if (sound.getAssetPath().equals("mfx/" + asset.getValue())) {
				return sound.getPlayCount();
			}
		}
		throw new AssertionError(asset);
	}

	private static <T> T component(Class<T> type) {
		for (SceneComponent component : ComponentsContainer.getAll()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
		}
		throw new AssertionError(type);
	}

	/** The sprite of the level's elements that shows this image. */
	private Sprite sprite(String image) {
		final IEntity elements = activity.getLevelScene().getChild(LevelLayer.ELEMENT.getOrdinal());
		for (int i = 0; i < elements.getChildCount(); i++) {
			final IEntity child = elements.getChild(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getTexture()
					.getTextureAtlasSourcePaths().contains("gfx/" + image)) {
				return (Sprite) child;
			}
		}
		throw new AssertionError(image);
	}

	/** The stars a menu or card shows: 0 a won star, 1 a star not won, - a hidden one. */
	private static String stars(IEntity entity) {
		final StringBuilder stars = new StringBuilder();
		for (int i = 0; i < entity.getChildCount(); i++) {
			final IEntity child = entity.getChild(i);
			if (child instanceof TiledSprite && !(child instanceof IMenuItem)) {
				final TiledSprite star = (TiledSprite) child;
				stars.append(star.isVisible() ? String.valueOf(star.getCurrentTileIndex()) : "-");
			}
		}
		return stars.toString();
	}

	private static String cards() {
		final StringBuilder cards = new StringBuilder();
		for (MenuCard card : Menu.getLevelMenu().getMenuCards()) {
			cards.append(cards.length() > 0 ? "|" : "").append(card.isActive() ? "open " : "locked ").append(stars(card));
		}
		return cards.toString();
	}
}
