package com.veltatro.basketballmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.utils.Array;
import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.menu.Menu;
import com.veltatro.basketballmix.menu.scene.PlayMenu;
import com.veltatro.basketballmix.menu.scene.game.GameSceneMenu.MenuConstants;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.components.block.Block;
import com.veltatro.basketballmix.physics.components.hint.Hint;
import com.veltatro.basketballmix.physics.components.jumper.Jumper;
import com.veltatro.basketballmix.physics.components.pipe.Pipe;
import com.veltatro.basketballmix.physics.components.star.Star;
import com.veltatro.basketballmix.physics.components.teleport.Teleport;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.container.LineContainer;
import com.veltatro.basketballmix.physics.container.SnapContainer;
import com.veltatro.basketballmix.physics.paint.Energy;
import com.veltatro.basketballmix.physics.paint.LineConnector;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;
import com.veltatro.basketballmix.xml.Level;
import com.veltatro.basketballmix.xml.TeleportBean;
import com.veltatro.basketballmix.xml.XYBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts levels from their cards and draws, removes and undoes lines as a player does. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	private final GameDriver game = new GameDriver();
	private MixActivity activity;

	@Before
	public void openLevelMenu() {
		activity = game.start();
		game.tap(160, 146);
	}

	/** Saved levels outlive the activity (the database is kept for the process): drop them. */
	@After
	public void forgetSavedLevels() {
		MixDbManager.deleteAllItems();
	}

	@Test
	public void tapOnOpenCardStartsItsLevel() {
		assertEquals(GameStatus.OPENED, activity.getGameStatus());
		startCard(0);

		assertEquals(GameStatus.STARTED, activity.getGameStatus());
		assertSame(activity.getLevelScene(), activity.getEngine().getScene().getChildScene());
		assertEquals("gfx/" + activity.getLevelMenu().getStages().get(0).getBackgroundName(), activity.getLevelScene()
				.getBackground().getSprite().getTextureRegion().getTexture().getTextureAtlasSourcePaths().get(0));
		// Walls, each with a body, around the drawing area below the energy bar.
		final Rectangle area = activity.getTouchRectangle();
		final float x = area.getX(), y = area.getY(), w = area.getWidth(), h = area.getHeight();
		for (float[] wall : new float[][] { { x + w / 2, y + h - 1 }, { x + w / 2, y + 1 }, { x + 1, y + h / 2 }, { x + w - 1, y + h / 2 } }) {
			assertTrue(shows(layer(LevelLayer.ELEMENT), Rectangle.class, wall[0], wall[1]));
			assertTrue(heldBody(wall[0], wall[1]));
		}
		assertTrue(Energy.isVisible());
		assertEnergySpent(0);
		for (MenuConstants button : new MenuConstants[] { MenuConstants.PLAY, MenuConstants.UNDO }) {
			assertSame(layer(LevelLayer.MENU), button.getGameMenuButton().getParent());
			assertTrue(activity.getLevelScene().getTouchAreas().contains(button.getGameMenuButton()));
		}
		assertHolds(activity.getLevel());
	}

	@Test
	public void dragDrawsASolidLineThatSpendsEnergy() {
		startCard(0);
		drawFree(30, 380, 150, 330);

		assertEquals(1, lineBodies().size());
		assertTrue(hasLine(30, 380, 150, 330));
		assertFalse(lineBodies().get(0).getFixtureList().get(0).isSensor());
		final LineConnector line = (LineConnector) lineBodies().get(0).getUserData();
		assertTrue(line.getLineDraw().isVisible());
		assertSame(layer(LevelLayer.LINE), line.getLineDraw().getParent());
		assertEnergySpent(130);
		assertFalse(MenuConstants.UNDO.getGameMenuButton().isBlocked());
	}

	@Test
	public void strokesKeepTheDrawingRules() {
		startCard(0);
		// Shorter than the minimum: nothing stays.
		drawFree(30, 380, 36, 378);
		assertEquals(0, layer(LevelLayer.LINE).getChildCount());
		// Starting on a part: no stroke.
		for (SceneComponent part : ComponentsContainer.getAll()) {
			if (part instanceof Pipe) {
				game.drag(((Pipe) part).getPipeTop().getX() + 5, ((Pipe) part).getPipeTop().getY() + 5, 30, 380);
			}
		}
		assertTrue(LineContainer.isEmpty());
		// Ending on a part's snap square, then on another line's end: the end goes to its centre.
		final Rectangle square = SnapContainer.getAll().get(0);
		final float cx = square.getX() + square.getWidth() / 2, cy = square.getY() + square.getHeight() / 2;
		drawFree(30, 380, cx + square.getWidth() / 4, cy - square.getHeight() / 4);
		drawFree(120, 400, 34, 374);
		assertEquals(2, lineBodies().size());
		assertTrue(hasLine(30, 380, cx, cy));
		assertTrue(hasLine(120, 400, 30, 380));
		// Once the budget is spent, "no lines" shows and no stroke starts.
		for (int i = 0; i < 5 && Energy.isVisible(); i++) {
			drawFree(10, 410, 250, 30);
		}
		assertFalse(Energy.isVisible());
		assertTrue(GameDriver.find(layer(LevelLayer.ENERGY), Sprite.class).isVisible());
		final int lines = LineContainer.getAll().size();
		drawFree(30, 300, 150, 300);
		assertEquals(lines, LineContainer.getAll().size());
		assertEquals(lines, lineBodies().size());
	}

	@Test
	public void tapOnLineRemovesItAndGivesEnergyBack() {
		startCard(0);
		drawFree(30, 380, 150, 330);
		drawFree(30, 300, 130, 300);
		game.tap(90, 355);

		assertEquals(1, lineBodies().size());
		assertTrue(hasLine(30, 300, 130, 300));
		assertEnergySpent(100);
	}

	@Test
	public void undoTakesBackTheLastChange() {
		startCard(0);
		final Shape undo = MenuConstants.UNDO.getGameMenuButton();
		drawFree(30, 380, 150, 330);
		final LineConnector line = (LineConnector) lineBodies().get(0).getUserData();
		game.tap(90, 355);
		assertTrue(lineBodies().isEmpty());

		game.tap(undo);
		assertTrue(hasLine(30, 380, 150, 330));
		assertTrue(line.getLineDraw().isVisible());
		assertEnergySpent(130);
		game.tap(undo);
		assertTrue(lineBodies().isEmpty());
		assertNull(line.getLineDraw().getParent());
		assertEnergySpent(0);
		assertTrue(MenuConstants.UNDO.getGameMenuButton().isBlocked());
		// Nothing left to take back: UNDO does nothing.
		game.tap(undo);
		assertTrue(LineContainer.isEmpty());
		assertEnergySpent(0);
	}

	@Test
	public void anotherLevelOrTheSameAgainIsRebuiltFromItsFile() {
		startCard(0);
		final Set<BitmapTextureAtlas> textures = activity.getEngine().getTextureManager().getTexturesLoaded();
		final BitmapTextureAtlas hint = ((Sprite) layer(LevelLayer.HINT).getChild(0)).getTextureRegion().getTexture();
		final BitmapTextureAtlas background = activity.getLevelScene().getBackground().getSprite().getTextureRegion()
				.getTexture();
		assertTrue(textures.contains(hint) && textures.contains(background));
		// NEXT on the pause menu starts each next level in turn.
		final int last = Menu.getLevelMenu().getMenuCards().size() - 1;
		for (int id = 1; id <= last; id++) {
			final Object world = drawAndPick(PlayMenu.MenuConstants.NEXT);
			assertRebuilt(id, world);
		}
		// The first level's hint and the first stage's background are unloaded with them.
		assertFalse(textures.contains(hint));
		assertFalse(textures.contains(background));
		// MENU on the pause menu, then this level's card again, or the one before.
		final int bodies = bodies().size;
		Object world = drawAndPick(PlayMenu.MenuConstants.MENU);
		startCard(last);
		assertRebuilt(last, world);
		assertEquals(bodies, bodies().size);
		world = drawAndPick(PlayMenu.MenuConstants.MENU);
		startCard(last - 1);
		assertRebuilt(last - 1, world);
	}

	private void startCard(int index) {
		game.tap(Menu.getLevelMenu().getMenuCards().get(index));
		game.waitSeconds(0.1f);
	}

	/** A player's drag, from a point off every part. */
	private void drawFree(float... points) {
		assertFalse(ComponentsContainer.contains(points[0], points[1]));
		game.drag(points);
	}

	/** Draws a line, then picks this item of the pause menu; gives the world the line was in. */
	private Object drawAndPick(PlayMenu.MenuConstants item) {
		drawFree(30, 380, 150, 330);
		assertEquals(1, lineBodies().size());
		final Object world = PhysicsUtility.getPhysicsWorld();
		game.key(KeyEvent.KEYCODE_BACK);
		game.tapItem(Menu.getPlayMenu(), item.ordinal());
		game.waitSeconds(0.1f);
		return world;
	}

	/** This level, started anew from its file: no line, part or body of the one before. */
	private void assertRebuilt(int id, Object oldWorld) {
		assertEquals(id, activity.getLevel().getLevelId());
		assertEquals(GameStatus.STARTED, activity.getGameStatus());
		assertNotSame(oldWorld, PhysicsUtility.getPhysicsWorld());
		assertFalse(activity.getLevelScene().getUpdateHandlers().contains(oldWorld));
		assertTrue(lineBodies().isEmpty());
		assertTrue(LineContainer.isEmpty());
		assertEquals(0, layer(LevelLayer.LINE).getChildCount());
		assertEquals(SnapContainer.getAll().size(), layer(LevelLayer.SNAP).getChildCount());
		assertEnergySpent(0);
		assertTrue(MenuConstants.UNDO.getGameMenuButton().isBlocked());
		assertHolds(activity.getLevel());
	}

	/** The ball and each part of the level file are shown at their places, with their bodies. */
	private void assertHolds(Level level) {
		final float size = Ball.getItemSize();
		assertEquals(GlobalUtility.xInArea(GlobalUtility.getX(level.getBallBean().getX()), size), Ball.getSprite().getX(), 0.01f);
		assertEquals(GlobalUtility.yInArea(GlobalUtility.getY(level.getBallBean().getY()), size), Ball.getSprite().getY(), 0.01f);
		assertSame(layer(LevelLayer.ELEMENT), Ball.getSprite().getParent());

		assertPlaced(Pipe.class, level.getPipeList());
		assertPlaced(Star.class, level.getStarList());
		assertPlaced(Jumper.class, level.getJumperList());
		assertPlaced(Block.class, level.getBlockList());
		assertPlaced(Hint.class, level.getHintList());
		assertPlaced(Teleport.class, level.getTeleportList());
		// Each part but a hint has a body in the world, under one of its shapes.
		for (SceneComponent part : ComponentsContainer.getAll()) {
			boolean held = part instanceof Hint;
			for (PhysicsConnector connector : PhysicsUtility.getPhysicsWorld().getPhysicsConnectorManager()) {
				final IShape shape = connector.getShape();
				held |= bodies().contains(connector.getBody(), true)
						&& part.contains(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
			}
			assertTrue(part.getClass().getSimpleName(), held);
		}
	}

	/** As many parts of this kind as the file places, each shown at its place (a teleport at both ends). */
	private void assertPlaced(Class<?> kind, List<? extends XYBean> beans) {
		int count = 0;
		for (SceneComponent part : ComponentsContainer.getAll()) {
			count += kind.isInstance(part) ? 1 : 0;
		}
		assertEquals(kind.getSimpleName(), beans.size(), count);
		for (XYBean bean : beans) {
			final float[] ends = bean instanceof TeleportBean
					? new float[] { bean.getX(), bean.getY(), ((TeleportBean) bean).getX2(), ((TeleportBean) bean).getY2() }
					: new float[] { bean.getX(), bean.getY() };
			for (int i = 0; i < ends.length; i += 2) {
				final float x = GlobalUtility.getX(ends[i]) + 2, y = GlobalUtility.getY(ends[i + 1]) + 2;
				boolean placed = kind == Hint.class;
				for (SceneComponent part : ComponentsContainer.getAll()) {
					placed |= kind.isInstance(part) && part.contains(x, y);
				}
				assertTrue(kind.getSimpleName(), placed && shows(activity.getLevelScene(), Sprite.class, x, y));
			}
		}
	}

	/** Whether a visible shape of this kind under the entity covers the point. */
	private static boolean shows(IEntity entity, Class<? extends Shape> kind, float x, float y) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			final IEntity child = entity.getChild(i);
			if (child.isVisible() && (kind.isInstance(child) && ((Shape) child).contains(x, y) || shows(child, kind, x, y))) {
				return true;
			}
		}
		return false;
	}

	private Entity layer(LevelLayer layer) {
		return (Entity) activity.getLevelScene().getChild(layer.getOrdinal());
	}

	/** The energy bar is short by this length of lines, in energy units. */
	private void assertEnergySpent(float length) {
		final Rectangle bar = GameDriver.find(layer(LevelLayer.ENERGY), Rectangle.class);
		assertEquals(Energy.getValueEnergy() - length / 5, bar.getWidth(), 0.01f);
	}

	private static Array<Body> bodies() {
		final Array<Body> bodies = new Array<Body>();
		PhysicsUtility.getPhysicsWorld().getBodies(bodies);
		return bodies;
	}

	private static boolean heldBody(float x, float y) {
		for (Body body : bodies()) {
			if (body.getPosition().epsilonEquals(x / 32, y / 32, 0.01f)) {
				return true;
			}
		}
		return false;
	}

	/** The active bodies of drawn lines. */
	private static List<Body> lineBodies() {
		final List<Body> lines = new ArrayList<Body>();
		for (Body body : bodies()) {
			if (body.getUserData() instanceof LineConnector && body.isActive()) {
				lines.add(body);
			}
		}
		return lines;
	}

	/** Whether a drawn line's body runs between these points (pixels). */
	private static boolean hasLine(float x1, float y1, float x2, float y2) {
		for (Body line : lineBodies()) {
			final Vector2 v1 = new Vector2(), v2 = new Vector2();
			((EdgeShape) line.getFixtureList().get(0).getShape()).getVertex1(v1);
			((EdgeShape) line.getFixtureList().get(0).getShape()).getVertex2(v2);
			if (v1.scl(32).epsilonEquals(x1, y1, 0.01f) && v2.scl(32).epsilonEquals(x2, y2, 0.01f)) {
				return true;
			}
		}
		return false;
	}
}
