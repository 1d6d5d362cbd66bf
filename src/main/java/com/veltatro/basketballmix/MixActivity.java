/*
 * Runs the game as an AndEngine activity. onLoadEngine builds a portrait camera and engine,
 * onLoadResources sets asset paths and shared utilities, and onLoadScene gets the menus, prepares
 * the one reusable level scene and returns a main scene showing the game menu. Menus and the level
 * scene are shown by attaching them to the main scene as child scenes. startLevel rebuilds the
 * level scene on the update thread: clear it, make a new physics world and walls, then place
 * components from the loaded Level. mGameStatus and mInProgress are shared with menus and
 * components, and they decide what the back and menu keys do.
 */
package com.veltatro.basketballmix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.ads.AdsAdapter;
import com.veltatro.basketballmix.audio.SoundAdapter;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.menu.Menu;
import com.veltatro.basketballmix.menu.MenuSceneMemory;
import com.veltatro.basketballmix.menu.SpriteMenuScene;
import com.veltatro.basketballmix.menu.main.GameMenu;
import com.veltatro.basketballmix.menu.main.level.Card;
import com.veltatro.basketballmix.menu.main.level.LevelMenu;
import com.veltatro.basketballmix.menu.main.level.MenuCard;
import com.veltatro.basketballmix.menu.scene.GameCompleteMenu;
import com.veltatro.basketballmix.menu.scene.NextLevelMenu;
import com.veltatro.basketballmix.menu.scene.PlayMenu;
import com.veltatro.basketballmix.menu.scene.QuitGameMenu;
import com.veltatro.basketballmix.menu.scene.ReplayMenu;
import com.veltatro.basketballmix.menu.scene.game.GameSceneMenu;
import com.veltatro.basketballmix.physics.components.Ball;
import com.veltatro.basketballmix.physics.components.PhysicsIdentifier;
import com.veltatro.basketballmix.physics.components.block.Block;
import com.veltatro.basketballmix.physics.components.hint.Hint;
import com.veltatro.basketballmix.physics.components.jumper.Jumper;
import com.veltatro.basketballmix.physics.components.pipe.Pipe;
import com.veltatro.basketballmix.physics.components.star.Star;
import com.veltatro.basketballmix.physics.components.teleport.Teleport;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.container.SnapContainer;
import com.veltatro.basketballmix.physics.paint.Energy;
import com.veltatro.basketballmix.physics.paint.PaintSceneTouchListener;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;
import com.veltatro.basketballmix.utils.SceneUtility;
import com.veltatro.basketballmix.utils.ScoreUtility;
import com.veltatro.basketballmix.xml.BlockBean;
import com.veltatro.basketballmix.xml.HintBean;
import com.veltatro.basketballmix.xml.JumperBean;
import com.veltatro.basketballmix.xml.Level;
import com.veltatro.basketballmix.xml.LevelLoader;
import com.veltatro.basketballmix.xml.TeleportBean;
import com.veltatro.basketballmix.xml.XYBean;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.xml.sax.SAXException;

/**
 * Also serves as the click listener of the menu scenes; each click is handed back to the
 * MenuSceneMemory that raised it.
 */
public class MixActivity extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {

	public static final String TAG = "MixActivity";

	public static final String MAIN_MENU_BACKGROUND = "main_menu_background.jpg";
	public static final String MAIN_MUSIC = "music.mp3";
	/**
	 * Period in seconds of the repeating level timer made in onLoadScene.
	 */
	public static final float TIMER_DELAY = 2.0f;
	/**
	 * Thickness in pixels of each of the four static walls built in initLevelScene.
	 */
	public static final int BORDER_WALL = 2;

	/**
	 * A single scene reused for every level; resetLevelScene empties its layer entities and
	 * handlers instead of creating a new Scene.
	 */
	private final Scene mLevelScene = new Scene();
	/**
	 * Shared by all four walls: density 1, elasticity 0, friction 0.5, in
	 * PhysicsFactory.createFixtureDef argument order.
	 */
	private final FixtureDef mWallFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.5f);

	/**
	 * Replaced by initLevelScene each time a level starts; null until then.
	 */
	private Rectangle mTouchRectangle;

	private MixCamera mCamera;

	/**
	 * Name of the background now loaded in mLevelScene, compared with the stage's name so the same
	 * texture is not loaded twice.
	 */
	private String mLevelBackground;

	private GameMenu mGameMenu;
	private PlayMenu mPlayMenu;
	private ReplayMenu mReplayMenu;
	private QuitGameMenu mQuitGameMenu;
	private LevelMenu mLevelMenu;
	private NextLevelMenu mNextLevelMenu;
	private GameCompleteMenu mGameCompleteMenu;
	private GameSceneMenu mGameSceneMenu;

	private PaintSceneTouchListener mSceneTouchListener;
	/**
	 * Registered on the level scene in initLevelScene; clearUpdateHandlers in resetLevelScene
	 * removes it, so it is registered again for each level.
	 */
	private TimerHandler mLevelTimerHandler;

	private Scene mMainScene;

	/**
	 * Last parsed level, kept so replaying the same level id skips parsing.
	 */
	private Level mLevel;

	/**
	 * Card of the level being played, set by startGame; initLevelScene, updateLevelScene,
	 * skipLevel and hasNextLevel all read it, so it must be set before startLevel runs.
	 */
	private MenuCard mMenuCard;

	/**
	 * OPENED while only menus are shown; onBackPressed, showPlayScene, showQuitMenu and
	 * onPauseGame branch on it.
	 */
	private GameStatus mGameStatus = GameStatus.OPENED;

	/**
	 * Filled in onLoadResources; the height comes from MixCamera.getHeight and so leaves out the
	 * height from GlobalUtility.getHeightAds.
	 */
	private int mCameraWidth;
	private int mCameraHeight;

	/**
	 * retryLevel acts only while this is true; resetLevelScene and retryLevel set it back to
	 * false.
	 */
	private boolean mInProgress = false;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	}

	/**
	 * Wraps the render surface in a layout so that ads can be shown on top of AndEngine.
	 */
	@Override
	protected void onSetContentView() {
		// After the base setup, a new surface view is created, placed centred in a RelativeLayout,
		// and that layout becomes the content view.
		super.onSetContentView();

		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final ViewGroup.LayoutParams layoutParamsCommon = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine is the renderer, so AndEngine draws into this new surface.
		mRenderSurfaceView.setRenderer(mEngine);

		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(relativeLayout, layoutParamsCommon);

		// AdsAdapter is initialised only once the layout is the content view.
		AdsAdapter.init(this);
	}

	@Override
	public Engine onLoadEngine() {
		final Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// portrait: width is always the shorter side
		if (height <= width) {
			int temp = width;
			width = height;
			height = temp;
		}
		// Example: a 1280×720 display gives a 720×1280 camera after the swap.
		mCamera = new MixCamera(0, 0, width, height);
		mCamera.setZClippingPlanes(-100f, 100f);

		// GlobalUtility gets the camera here, before onLoadResources reads the camera height,
		// which MixCamera derives from GlobalUtility.getHeightAds.
		GlobalUtility.init(this, mCamera);

		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(width, height), mCamera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		MixDbManager.initMemoryDbManager(this);

		PhysicsUtility.init();

		// Example: a 720×1280 camera with 100 from getHeightAds gives mCameraWidth 720 and
		// mCameraHeight 1180.
		mCameraWidth = (int) mCamera.getWidth();
		mCameraHeight = (int) mCamera.getHeight();

		// Base paths are set before SoundAdapter.init and Menu.init run.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(GlobalUtility.PATH_ASSET);
		FontFactory.setAssetBasePath(GlobalUtility.FONT_PATH);
		SoundFactory.setAssetBasePath(GlobalUtility.SOUND_PATH);
		MusicFactory.setAssetBasePath(GlobalUtility.SOUND_PATH);

		SoundAdapter.init(this, mEngine);
		Menu.init(this);
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		// These menus come from Menu, set up by Menu.init in onLoadResources; GameSceneMenu is
		// created here because initComponentsLevelScene calls its init.
		mGameMenu = (GameMenu) Menu.getGameMenu();
		mPlayMenu = (PlayMenu) Menu.getPlayMenu();
		mNextLevelMenu = Menu.getNextLevelMenu();
		mGameCompleteMenu = Menu.getGameCompleteMenu();
		mReplayMenu = Menu.getReplayMenu();
		mQuitGameMenu = Menu.getQuitGameMenu();
		mLevelMenu = Menu.getLevelMenu();
		mGameSceneMenu = new GameSceneMenu(this);

		// Repeats every TIMER_DELAY seconds; the callback receives this activity.
		mLevelTimerHandler = new TimerHandler(TIMER_DELAY, true, new LevelTimerCallback(this));

		// Must follow the creation of mGameSceneMenu above, which it initialises.
		initComponentsLevelScene();

		mMainScene = this.createScene();

		// The game menu becomes the first child scene of the main scene, with music started.
		showMenu(mGameMenu);
		SoundAdapter.playMusic(MAIN_MUSIC);
		return mMainScene;
	}

	/**
	 * Loads one image into its own 512×1024 atlas at 0,0, so the image must fit that size. The
	 * sprite spans the camera width and full height, covering the strip that MixCamera.getHeight
	 * leaves out. Each call loads a new texture; only initLevelScene unloads an earlier one.
	 */
	public SpriteBackground createSpriteBackground(String fileName) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		TextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, this, fileName, 0, 0);
		mEngine.getTextureManager().loadTexture(atlas);
		return new SpriteBackground(new Sprite(0f, 0f, mCameraWidth, mCamera.getFullHeight(), texture) {
			@Override
			protected void onInitDraw(final GL10 gl) {
				super.onInitDraw(gl);
				// Dithering is enabled when this sprite starts drawing.
				GLHelper.enableDither(gl);
			}
		});
	}

	/**
	 * Adds one empty Entity per Layer value, in enum order, so a layer is reached by its position
	 * with getChild.
	 */
	private Scene createScene() {
		final Scene scene = new Scene();

		final int size = Layer.values().length;
		for (int i = 0; i < size; i++) {
			scene.attachChild(new Entity());
		}

		scene.setBackground(createSpriteBackground(MAIN_MENU_BACKGROUND));
		return scene;
	}

	/********************************************************************************************
	 * method help init all pools of entities in level scene
	 ********************************************************************************************/
	private void initComponentsLevelScene() {
		// One empty Entity per LevelLayer value, so getChild(LevelLayer.X.getOrdinal()) finds that
		// layer; resetLevelScene empties these entities but never removes them.
		final int size = LevelLayer.values().length;
		for (int i = 0; i < size; i++) {
			mLevelScene.attachChild(new Entity());
		}
		// Runs once per activity. Energy.init must come before mGameSceneMenu.init, which takes
		// Energy.getHeight().
		ResultListener.init(this);
		Ball.init(this);
		Jumper.init(this);
		Block.init(this);
		Energy.init(this);
		Pipe.init(this);
		Hint.init(this);
		Teleport.init();
		Star.init(this);

		GlobalUtility.initArea();
		mGameSceneMenu.init(Energy.getHeight());

		// A single listener handles both scene and area touches; resetLevelScene resets it for
		// each level.
		mSceneTouchListener = PaintSceneTouchListener.init(this);
		mLevelScene.setOnSceneTouchListener(mSceneTouchListener);
		mLevelScene.setOnAreaTouchListener(mSceneTouchListener);
	}

	/**
	 * Called only from resetLevelScene, right after PhysicsUtility.init, so the walls go into a
	 * fresh physics world.
	 */
	private void initLevelScene() {
		// On the first call mLevelBackground is null, so the background always loads; afterwards
		// it reloads only when the stage's background name changes, and the atlas of the one
		// before is unloaded.
		final String levelBackground = mLevelMenu.getStages().get(mMenuCard.getStageId()).getBackgroundName();
		if (!levelBackground.equals(mLevelBackground)) {
			if (mLevelBackground != null) {
				// Frees the atlas of the previous level background before the new one is loaded.
				mEngine.getTextureManager().unloadTexture(mLevelScene.getBackground().getSprite().getTextureRegion().getTexture());
			}
			mLevelBackground = levelBackground;
			mLevelScene.setBackground(createSpriteBackground(levelBackground));
		}

		Ball.nest();
		Energy.nest();
		mGameSceneMenu.updateItems();

		final PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();

		// Example: a 720×1180 camera with energy height 100 gives a touch area at y 100 of
		// 720×1080, ground at y 1178, roof at y 100, left wall at x 0 and right wall at x 718,
		// both running from y 100 with height 1080.
		final float energyHeight = Energy.getHeight();
		final float touchHeight = mCameraHeight - energyHeight;
		mTouchRectangle = new Rectangle(0, energyHeight, mCameraWidth, touchHeight);

		final Rectangle ground = new Rectangle(0, mCameraHeight - BORDER_WALL, mCameraWidth, BORDER_WALL);
		final Rectangle roof = new Rectangle(0, energyHeight, mCameraWidth, BORDER_WALL);
		final Rectangle left = new Rectangle(0, energyHeight, BORDER_WALL, mCameraHeight - energyHeight);
		final Rectangle right = new Rectangle(mCameraWidth - BORDER_WALL, energyHeight, BORDER_WALL, touchHeight);
		setColor(ground);
		setColor(roof);
		setColor(left);
		setColor(right);

		// Only the ground body is kept. It gets a connector and the GROUND user data so it can be
		// told apart from other bodies; the roof and side walls are plain static bodies.
		final Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, mWallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, roof, BodyDef.BodyType.StaticBody, mWallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, left, BodyDef.BodyType.StaticBody, mWallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, right, BodyDef.BodyType.StaticBody, mWallFixtureDef);
		final PhysicsConnector groundPhysicsConnector = new PhysicsConnector(ground, groundBody);
		groundBody.setUserData(PhysicsIdentifier.GROUND);
		physicsWorld.registerPhysicsConnector(groundPhysicsConnector);

		// Walls sit in the ELEMENT layer, so the detachChildren loop in resetLevelScene removes
		// them.
		mLevelScene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(ground);
		mLevelScene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(roof);
		mLevelScene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(left);
		mLevelScene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(right);

		// Both handlers are dropped by clearUpdateHandlers on reset and registered again here for
		// each level.
		mLevelScene.registerUpdateHandler(physicsWorld);
		mLevelScene.registerUpdateHandler(mLevelTimerHandler);
	}

	public void setColor(Shape shape) {
		shape.setColor(0.89f, 0.73f, 0.01f);
	}

	/********************************************************************************************
	 * method help load level xml
	 ********************************************************************************************/
	private void updateLevelScene() {
		// Parses only when no level is cached or the card's level id differs, so replaying reuses
		// mLevel. The ball is then moved and each component's init is called once per bean, so an
		// empty list places nothing. On a SAXException the error is logged and placement stops,
		// leaving only the walls; if parsing fails, mLevel keeps its old value.
		try {
			if (mLevel == null || mLevel.getLevelId() != mMenuCard.getLevelId()) {
				mLevel = LevelLoader.loadLevelFromAsset(this, mMenuCard.getLevelId(), mMenuCard.getLevelFile());
			}

			final XYBean ballBean = mLevel.getBallBean();
			final List<XYBean> pipeBeanList = mLevel.getPipeList();
			final List<JumperBean> jumperBeanList = mLevel.getJumperList();
			final List<BlockBean> blockBeanList = mLevel.getBlockList();
			final List<HintBean> hintBeanList = mLevel.getHintList();
			final List<TeleportBean> teleportBeanList = mLevel.getTeleportList();
			final List<XYBean> starBeanList = mLevel.getStarList();

			// Bean coordinates pass through GlobalUtility.getX/getY before use.
			Ball.setPosition(GlobalUtility.getX(ballBean.getX()), GlobalUtility.getY(ballBean.getY()));

			for (XYBean pipeBean : pipeBeanList) {
				Pipe.init(pipeBean);
			}

			for (JumperBean jumperBean : jumperBeanList) {
				Jumper.init(jumperBean);
			}

			for (BlockBean blockBean : blockBeanList) {
				Block.init(blockBean);
			}

			for (HintBean hintBean : hintBeanList) {
				Hint.init(hintBean);
			}

			for (TeleportBean teleportBean : teleportBeanList) {
				Teleport.init(teleportBean);
			}

			for (XYBean starBean : starBeanList) {
				Star.init(starBean);
			}

		} catch (SAXException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/********************************************************************************************
	 * method to clear the level scene and build it up again
	 ********************************************************************************************/
	private void resetLevelScene() {
		// Runs on the update thread from startLevel. Order: reset components and containers, strip
		// the level scene, empty each layer, make a new physics world, then rebuild walls and
		// background in initLevelScene.
		Ball.reset();
		Energy.reset();
		ComponentsContainer.destroy();
		SnapContainer.destroy();

		mSceneTouchListener.reset();

		mLevelScene.clearTouchAreas();
		mLevelScene.clearUpdateHandlers();
		mLevelScene.clearEntityModifiers();
		// Removes any menu attached as a child of the level scene.
		mLevelScene.clearChildScene();

		int childCount = LevelLayer.values().length;
		// Only the contents of each layer are removed; the layer entities stay, so their indexes
		// remain valid.
		for (int i = 0; i < childCount; i++) {
			mLevelScene.getChild(i).detachChildren();
		}

		System.gc();
		setInProgress(false);
		// The old world's update handler was removed above, so only this new world is stepped.
		PhysicsUtility.init();
		initLevelScene();
	}

	/********************************************************************************************
	 * method to start a game from level card
	 ********************************************************************************************/
	public void startGame(final MenuCard menuCard) {
		mMenuCard = menuCard;
		startLevel();
	}

	/********************************************************************************************
	 * Method help start the next level
	 ********************************************************************************************/
	public void nextLevel() {
		// hasNextLevel reports whether getNextMenuCard yields a card.
		startGame(mLevelMenu.getNextMenuCard());
	}

	/********************************************************************************************
	 * Method help move to next level without completing the current one
	 ********************************************************************************************/
	public void skipLevel() {
		// Updates the level menu with false for the current card; hasNextLevel passes true
		// instead.
		mLevelMenu.update(mMenuCard, false);
		nextLevel();
	}

	public boolean hasNextLevel() {
		// Changes the level menu with true before asking for the next card, so this check has a
		// side effect.
		mLevelMenu.update(mMenuCard, true);
		return mLevelMenu.getNextMenuCard() != null;
	}

	/********************************************************************************************
	 * Method help restart current level when replay
	 ********************************************************************************************/
	public void replayLevel() {
		// Keeps mMenuCard, so updateLevelScene reuses the cached mLevel.
		startLevel();
	}

	/********************************************************************************************
	 * Method help move ball back to start point when retry
	 ********************************************************************************************/
	public void retryLevel() {
		// Does nothing unless in progress. It does not rebuild the scene; it resets the game scene
		// menu, clears the flag and sets the status back to STARTED.
		if (isInProgress()) {
			// notify event to scene and process user event in the scene
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					mGameSceneMenu.reset();
					setInProgress(false);
					setGameStatus(GameStatus.STARTED);
				}
			});
		}
	}

	private void startLevel() {
		// The sound plays at once, while the rebuild is posted to the update thread.
		AdsAdapter.initInterstitial();
		SoundAdapter.playSound(SoundAsset.LEVEL_START);
		// notify event to scene and process user event in the scene
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				resetLevelScene();
				// Removes the menu that was showing before the level scene is attached.
				SceneUtility.clearChildScene(mMainScene);
				updateLevelScene();
				// The status is set to STARTED only after the components are placed and
				// ResultListener is reset, and the level scene is attached last.
				ResultListener.reset();
				setGameStatus(GameStatus.STARTED);
				SceneUtility.attachChildScene(mMainScene, mLevelScene);
			}
		});
	}

	/********************************************************************************************
	 * method implement of keypad events, MENU key to show the play menu
	 ********************************************************************************************/
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The press sound plays for every key down, including keys left to the base class.
		SoundAdapter.playSound(SoundAsset.PRESS_BUTTON);
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			showPlayScene();
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void onBackPressed() {
		// OPENED: from the level menu go back to the main menu, otherwise to the quit menu. Any
		// other status: close the play menu if it is a child of the level scene, else show it.
		switch (getGameStatus()) {
		case OPENED:
			if (SceneUtility.hasChildScene(mMainScene, mLevelMenu)) {
				showMainMenu();
			} else {
				showQuitMenu();
			}
			break;
		default:
			if (SceneUtility.hasChildScene(mLevelScene, mPlayMenu)) {
				mPlayMenu.back();
			} else {
				showPlayScene();
			}
			break;
		}
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// The cast assumes every menu scene using this listener is a MenuSceneMemory.
		final MenuSceneMemory menuScene = (MenuSceneMemory) pMenuScene;

		// Cards make the sound only when active; other items always do.
		if (pMenuItem instanceof Card) {
			if (((Card) pMenuItem).isActive()) {
				SoundAdapter.playSound(SoundAsset.PRESS_BUTTON);
			}
		} else {
			SoundAdapter.playSound(SoundAsset.PRESS_BUTTON);
		}
		return menuScene.checkMenuItem(pMenuItem);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onResumeGame() {
		// Pairs with destroyMusic in onPauseGame.
		SoundAdapter.restoreMusic();
	}

	@Override
	public void onPauseGame() {
		SoundAdapter.destroyMusic();
		// If a level was running and the play menu is not showing, it is posted so the game comes
		// back paused.
		if (GameStatus.STARTED.equals(getGameStatus())) {
			if (!SceneUtility.hasChildScene(mMainScene, mPlayMenu)) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						showMenu(mPlayMenu);
						mPlayMenu.updateSound();
					}
				});
			}
		}
	}

	/********************************************************************************************
	 * method show/hide some menus
	 ********************************************************************************************/
	public void showMainMenu() {
		// Sets OPENED and swaps whatever child scene is showing for the game menu.
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				setGameStatus(GameStatus.OPENED);
				SceneUtility.clearChildScene(mMainScene);
				SceneUtility.attachChildScene(mMainScene, mGameMenu);
				mGameMenu.updateSound();
			}
		});
	}

	public void showPlayScene() {
		// Does nothing while OPENED; otherwise it toggles the play menu, closing it with back if
		// shown, else attaching it on the update thread.
		switch (getGameStatus()) {
		case OPENED:
			break;
		default:
			if (SceneUtility.hasChildScene(mMainScene, mPlayMenu)) {
				mPlayMenu.back();
			} else {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						showMenu(mPlayMenu);
						mPlayMenu.updateSound();
					}
				});
			}
			break;
		}
	}

	public void showRetryScene() {
		// Unlike showMenu, this attaches the replay menu without calling update and on the
		// caller's thread.
		SceneUtility.attachMenuScene(mMainScene, mReplayMenu);
	}

	public void showQuitMenu() {
		// Acts only while OPENED; other statuses leave the screen unchanged.
		switch (getGameStatus()) {
		case OPENED:
			// A sub-menu open inside the game menu is closed first; the quit menu shows only when
			// none is open.
			if (mGameMenu.hasChildScene()) {
				mGameMenu.getChildScene().back();
			} else {
				showMenu(mQuitGameMenu);
			}
			break;
		}
	}

	public void showLevelMenu() {
		// Runs on the caller's thread, not through runOnUpdateThread.
		setGameStatus(GameStatus.OPENED);
		SceneUtility.clearChildScene(mMainScene);
		SceneUtility.attachChildScene(mMainScene, mLevelMenu);
	}

	public void showNextLevelMenu() {
		// The status changes at once; the menu is attached later on the update thread.
		setGameStatus(GameStatus.NEXT_LEVEL);
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				showMenu(mNextLevelMenu);
			}
		});
	}

	public void showGameCompleteMenu() {
		setGameStatus(GameStatus.COMPLETED);
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				showMenu(mGameCompleteMenu);
			}
		});
	}

	private void showMenu(SpriteMenuScene pMenu) {
		// update refreshes the menu before it is attached.
		pMenu.update();
		SceneUtility.attachMenuScene(mMainScene, pMenu);
	}

	public void showMoreGames() {
		// Opens the address from the string resource with an ACTION_VIEW intent.
		this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_more_games))));
	}

	public void shareGame() {
		// Plain-text share with subject and body from string resources, sent through a chooser.
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
		this.startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));

	}

	public void quitGame() {
		this.finish();
	}

	public void reportScoreAchievements() {
		// Score is submitted before achievements.
		ScoreUtility.submitScore();
		ScoreUtility.submitAchievements();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public MixCamera getCamera() {
		return mCamera;
	}

	public Scene getLevelScene() {
		return mLevelScene;
	}

	/**
	 * Null until the first level has been built.
	 */
	public Rectangle getTouchRectangle() {
		return mTouchRectangle;
	}

	public TimerHandler getLevelTimerHandler() {
		return mLevelTimerHandler;
	}

	/**
	 * Null before the first successful parse; afterwards the last level parsed.
	 */
	public Level getLevel() {
		return mLevel;
	}

	public boolean isInProgress() {
		return mInProgress;
	}

	public void setInProgress(boolean inProgress) {
		mInProgress = inProgress;
	}

	public GameSceneMenu getGameSceneMenu() {
		return mGameSceneMenu;
	}

	public GameStatus getGameStatus() {
		return mGameStatus;
	}

	public void setGameStatus(GameStatus gameStatus) {
		this.mGameStatus = gameStatus;
	}

	public LevelMenu getLevelMenu() {
		return mLevelMenu;
	}

	public PaintSceneTouchListener getSceneTouchListener() {
		return mSceneTouchListener;
	}

}
