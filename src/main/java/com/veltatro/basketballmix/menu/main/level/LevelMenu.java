/*
 * Builds a paged level-selection scene. Each stage loaded by StageLoader becomes one camera-wide
 * page of level cards, laid out in a centred grid, with a row of page-indicator points and a back
 * button below the pages. The pages sit side by side and always move together: dragging shifts all
 * of them, and releasing animates them so that one page lands at x = 0, after which the matching
 * point is lit. mInProgress is true only while that release animation runs, and it blocks touches
 * during it. Whether a card is locked depends on how many rows the score database holds, and
 * update() stores a played level, then unlocks and shows the next card.
 */
package com.veltatro.basketballmix.menu.main.level;

import android.database.Cursor;
import android.util.Log;

import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.ResultListener;
import com.veltatro.basketballmix.db.MixDbManager;
import com.veltatro.basketballmix.menu.EnumSpriteMenu;
import com.veltatro.basketballmix.menu.MenuSceneMemory;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.xml.Stage;
import com.veltatro.basketballmix.xml.StageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.xml.sax.SAXException;

/**
 * Acts as its own scroll, scene-touch and area-touch listener; initMenuScene creates the scroll
 * detector with this object as its listener.
 */
public class LevelMenu extends MenuSceneMemory implements ScrollDetector.IScrollDetectorListener,
		Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {

	public static final String TAG = "LevelMenu";
	
	public static final String LEVEL_MENU_BACKGROUND = "level_menu_background.jpg";
	
	public static final String BACK_BUTTON_IMG = "btn_back.png";
	public static final String IMG_NUMERALS = "numerals.png";
	public static final String POINT_IMG = "point.png";
	
	/** 
	 * Numeral image contains numerals from 0 to 9. 
	 * It is necessary to put them from left to right according to value. Width/height = 10. 
	 */
	public static final int NUMERAL_ATLAS_WIDTH = 1024;
	public static final int NUMERAL_ATLAS_HEIGHT = 64;
	
	public static final float HALF_SLIDING_DURATION = 0.25f;
	/**
	 * Seconds for a slide of one full page width; release animations scale this by the distance
	 * left to travel, and none runs shorter than half of it.
	 */
	public static final float SLIDING_DURATION = 0.5f;
	// Border sizes of sprites
	public static final float BORDER_SIZE = 0.1f;
	/**
	 * Gap between cards as a fraction of the smaller grid cell side; see initScale.
	 */
	public static final float SEPARATOR_RATIO = 0.3f;
	
	public static final int BACK_BUTTON_SIZE = 50;
	public static final int BACK_BUTTON_BORDER = 5;
	
	
	/**
	 * Point diameter as a fraction of the scene width, and the gap between points as a fraction of
	 * that diameter.
	 */
	public static final float POINT_SIZE_RATIO = 0.03f;
	public static final float POINT_SEPARATOR_RATIO = 0.2f;
	
	public static final float STAR_RATIO = 0.2f;
    public static final float STAR_SEPARATOR_RATIO = 0.2f;
    public static final float STAR_POSITION_RATIO = 0.3f;
	
	
	
	private SurfaceScrollDetector mScrollDetector;
	private List<Stage> mStages;
	/**
	 * Stage pages in stage order; page i starts at x = i × mSceneWidth, and every move shifts all
	 * pages by the same amount, so their spacing holds.
	 */
	private List<Rectangle> mItemsPlatform = new ArrayList<Rectangle>();
	/**
	 * Every card of every stage in creation order, so a card's index in this list equals its level
	 * id.
	 */
	private List<MenuCard> mMenuCards = new ArrayList<MenuCard>();
	private MenuCard mNextMenuCard;
	/**
	 * Card side in pixels, recomputed by initScale for each stage's grid.
	 */
	private float mSizeSprite;
	
	private float mSceneWidth;
	/**
	 * Page height: camera height minus the back button, one point row and three borders.
	 */
	private float mSceneHeight;
	/**
	 * Page-change thresholds of plus and minus a tenth of the page width; a released page whose x
	 * lies beyond one of them moves on to a neighbour.
	 */
	private float mXBorderLeft;
	private float mXBorderRight;
	/**
	 * Gap between cards, truncated to whole pixels by initScale.
	 */
	private int mSepPx;
	
	/**
	 * Index of the page that sits at, or is being animated to, x = 0.
	 */
	private int mCurrentRectId = 0;
	/** Used to avoid pressing during scroll process */
	private boolean mInProgress = false;
	/**
	 * True from the first onScroll callback until the finger lifts; onSceneTouchEvent uses it to
	 * choose how to forward events.
	 */
	private boolean mInScroll = false;
	
	// Members for numerals
	private BitmapTextureAtlas mNumeralTextureAtlas;
	// Members for back button
	private float mBackButtonSize;
	private float mBackButtonBorder;
	
	// Members for page points
	private float mPointSize;
	private float mXInitPoint;
	private float mPointSeparator;
	private List<Point> mPoints = new ArrayList<Point>();
	


	public LevelMenu(MixActivity context) {
		super(context.getEngine(), context);
	}
	
    @Override
	public boolean checkMenuItem(IMenuItem pMenuItem) {
		// Every menu item handed here must be a Card; any other type throws ClassCastException at
		// this cast.
		Card menuCard = (Card) pMenuItem;
		menuCard.doAction();
		return true;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// While a release animation runs, area touches are swallowed, so a card cannot be pressed
		// mid-slide.
		if (!isInProgress()) {
			return super.onAreaTouched(pSceneTouchEvent,
					pTouchArea, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (!isInProgress()) {
			// The detector sees the event first, so mInScroll already reflects this event when the
			// superclass overload is chosen below.
			mScrollDetector.onTouchEvent(pSceneTouchEvent);
			if (!isInScroll()) {
				super.onSceneTouchEvent(pSceneTouchEvent);
			} else {
				super.onSceneTouchEvent(null, pSceneTouchEvent);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onScroll(final ScrollDetector pScollDetector,
			final TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		mInScroll = true;
		if (!isInProgress()) {
			int maxId = mItemsPlatform.size() - 1;
			// At the first or last page, dragging further outward is halved. For example, on page
			// 0 with x already 30, a 20 px drag to the right moves the pages only 10 px.
			if (mCurrentRectId == maxId || mCurrentRectId == 0) {
				float currentX = mItemsPlatform.get(mCurrentRectId).getX();
				if ((mCurrentRectId == maxId && currentX < 0f)
						|| (mCurrentRectId == 0 && currentX > 0f)) {
					pDistanceX *= 0.5f;
				}
			}
			for (final Rectangle item : mItemsPlatform) {
				item.setPosition(item.getX() + pDistanceX, item.getY());
			}
			// On release, the target is chosen from the offset of the page that was current before
			// the finger lifted.
			if (pTouchEvent.isActionUp()) {
				mInScroll = false;
				mInProgress = true;
				final Rectangle currentItem = mItemsPlatform.get(mCurrentRectId);
				// Worked case with width 800: x = -200 gives currentValue 200 and leftValue 600.
				// Since -200 is past the left border of -80, the id goes up and all pages move a
				// further -600 over 0.5 × 600 / 800 = 0.375 s.
				final float currentValue = Math.abs(currentItem.getX());
				final float leftValue = (currentItem.getWidth() - currentValue);
				float toValue = leftValue;
				float duration = 0f;
				// True when the scroll passed a border and the scene should change
				boolean shouldGoNextScene = false;
				if (currentItem.getX() < mXBorderLeft) {
					shouldGoNextScene = true;
					mCurrentRectId++;
					toValue = -toValue;
				} else if (currentItem.getX() > mXBorderRight) {
					shouldGoNextScene = true;
					mCurrentRectId--;
				}
				// Snap back when the drag stayed inside the borders or would leave the first or
				// last page: pages move by -x and the id is clamped back into range. For example,
				// x = -50 moves the pages +50 over 0.5 × 50 / 800 s, which the next line raises to
				// the 0.25 s floor.
				if (mCurrentRectId > maxId || mCurrentRectId < 0
						|| !shouldGoNextScene) {
					duration = SLIDING_DURATION
					* (currentValue / currentItem.getWidth());
					toValue = -currentItem.getX();
					if (mCurrentRectId > maxId) {
						mCurrentRectId = maxId;
					} else if (mCurrentRectId < 0) {
						mCurrentRectId = 0;
					}
				} else {
					duration = SLIDING_DURATION * (leftValue / currentItem.getWidth());
				}
				duration = duration < SLIDING_DURATION * 0.5f ? SLIDING_DURATION * 0.5f : duration;
				// Each page gets its own modifier with the same offset and duration, so all pages
				// arrive together.
				for (final Rectangle item : mItemsPlatform) {
					float fromX = item.getX();
					MoveModifier mod = new MoveModifier(duration, fromX,
							fromX + toValue, 0, 0);
					mod.setRemoveWhenFinished(true);
					item.registerEntityModifier(mod);
					// Listener only for one item
					if (item.equals(currentItem)) {
						// Only the page captured at release reports completion, so the point
						// update and the unblocking of touches happen once per release.
						mod.addModifierListener(new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								// nothing
							}
							
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								if (mInProgress) {
									updateActive(mCurrentRectId);
									mInProgress = false;
								}
							}
						});
					}
				}
			}
		}
	}
	
	/**
	 * Jumps without animation: shifts all pages so that page id sits at x = 0, resets y to 0 and
	 * lights its point. For example, pages at 0, 800 and 1600 with id 2 shift by -1600. id must be
	 * a valid page index.
	 */
	public void setPosition(int id) {
		mCurrentRectId = id;
		updateActive(id);
		float moveX = -mItemsPlatform.get(mCurrentRectId).getX();
		for (final Rectangle item : mItemsPlatform) {
			item.setPosition(item.getX() + moveX, 0f);
		}		
	}

	/**
	 * The atlas holds two side-by-side tiles of the button image; pressing the button returns to
	 * the main menu.
	 */
	private void initBackButton() {
		BitmapTextureAtlas backButtonAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR);
		TiledTextureRegion backButtonRegion =
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					backButtonAtlas, mContext, BACK_BUTTON_IMG, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(backButtonAtlas);
		ButtonMenu backButton = new ButtonMenu(backButtonRegion.hashCode(), backButtonRegion) {

			@Override
			public void action() {
				mContext.showMainMenu();
			}
		};
		registerTouchArea(backButton);
		attachChild(backButton);
		// Calculate coordinates        
		float x = mBackButtonBorder;
		// Places the button under the point row: with mSceneHeight as computed in initMenuScene, y
		// works out to the camera height minus the button size minus one border.
		float y = mSceneHeight + 2 * mBackButtonBorder + mPointSize;
		
		backButton.loadScene(x, y, mBackButtonSize);
	}

	/**
	 * Loads the digit strip into one shared atlas; the returned region is not kept, because
	 * createNumeral cuts its own regions from this atlas.
	 */
	private void initNumerals() {
		mNumeralTextureAtlas = new BitmapTextureAtlas(NUMERAL_ATLAS_WIDTH, NUMERAL_ATLAS_HEIGHT, TextureOptions.BILINEAR);
		mEngine.getTextureManager().loadTexture(mNumeralTextureAtlas);
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mNumeralTextureAtlas, mContext, IMG_NUMERALS, 0, 0, 10, 1);
	}

	/**
	 * Returns one square sprite per decimal digit of value, each cut from a
	 * NUMERAL_ATLAS_HEIGHT-wide cell at digit × NUMERAL_ATLAS_HEIGHT; for example, 12 uses the
	 * cells at x 64 and 128. value must be non-negative, because a minus sign cannot be parsed as
	 * a digit.
	 */
	private Sprite[] createNumeral(int value, int size) {
		char[] chars = Integer.toString(value).toCharArray();
		Sprite[] sprites = new Sprite[chars.length];
		for (int i = 0; i < chars.length; i++) {
			int ch = Integer.parseInt(new String(new char[] {chars[i]}));
			TextureRegion numeralRegion =
				TextureRegionFactory.extractFromTexture(mNumeralTextureAtlas, ch * NUMERAL_ATLAS_HEIGHT, 0,
					NUMERAL_ATLAS_HEIGHT, NUMERAL_ATLAS_HEIGHT, false);
			sprites[i] = new Sprite(0f, 0f, size, size, numeralRegion);
		}
		return sprites;
	}
	
	/**
	 * Each point gets its own small atlas with two tiles. Points run left to right from
	 * mXInitPoint, each one point size plus a separator after the previous one, just below the
	 * pages. initMenuScene passes active = true only for the first page, when no page has been
	 * added yet.
	 */
	private void initPoint(int id, boolean active) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(32, 16, TextureOptions.BILINEAR);
		TiledTextureRegion region =
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, mContext,
				POINT_IMG, 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(atlas);
		float x;
		if (mPoints.isEmpty()) {
			x = mXInitPoint;
		} else {
			Point p = mPoints.get(mPoints.size()-1);
			x = p.getX() + mPointSize + mPointSeparator;
		}
		Point point = new Point(id, x, mSceneHeight + mBackButtonBorder, mPointSize, mPointSize, region);
		point.setActive(active);
		mPoints.add(point);
		attachChild(point);
	}
	
	/**
	 * Lights only the point whose id matches; an id with no point leaves every point dark.
	 */
	public void updateActive(int pointId) {
		for (Point point : mPoints) {
			point.setActive(point.getId() == pointId);
		}
	}
	
	/**
	 * Build order matters: calculatePoint needs mSceneWidth, mSceneHeight needs mPointSize, and
	 * the back button and the points need both.
	 */
	@Override
	public void initMenuScene() {
		setBackground(mContext.createSpriteBackground(LEVEL_MENU_BACKGROUND));
		setOnMenuItemClickListener(mContext);
		
		// Set to an empty list first, so that a parse failure leaves nothing to build instead of a
		// null list.
		mStages = new ArrayList<Stage>();
		try {
			mStages = StageLoader.loadStageFromAsset(mContext);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		if (!mStages.isEmpty()) {
			mBackButtonSize = GlobalUtility.applyDimension(BACK_BUTTON_SIZE);
			mBackButtonBorder = GlobalUtility.applyDimension(BACK_BUTTON_BORDER);
			mSceneWidth = mContext.getCamera().getWidth();
			calculatePoint(mStages.size());
			mSceneHeight = mContext.getCamera().getHeight() - mBackButtonSize - mPointSize
					- mBackButtonBorder * 3;
			mScrollDetector = new SurfaceScrollDetector(this);
			
			// Get level ids
			List<Integer> levelIds = getLevelIdsFromDb();
			
			initBackButton();
			initNumerals();
			
			MenuCard menuCard;
			int size = mStages.size();
			float initX = 0;
			int stageId = 0;
			// Each stage becomes one page, placed one scene width to the right of the previous
			// page.
			for (int i = 0; i < size; i++) {
				Stage stage = mStages.get(i);
				Rectangle scene = new Rectangle(initX, 0, mSceneWidth, mSceneHeight);
				Entity layer = new Entity();
				scene.attachChild(layer);
				// The page rectangle itself is transparent; cards go onto its single child layer,
				// which getLastChild returns below.
				scene.setAlpha(0f);
				// init point
				initPoint(i, mItemsPlatform.isEmpty());
				
				List<MenuCard> menuCards = new ArrayList<MenuCard>();
				
				List<String> levels = stage.getLevels();
				
				final String separator = File.separator;
				String folderName = stage.getFolderName() + separator;
				
				int levelSize = levels.size();
				for (int j = 0; j < levelSize; j++) {
					// Each card gets its own three-tile atlas from the stage icon;
					// MenuCard.setActive picks tile 0 or 2 from it.
					BitmapTextureAtlas levelTextureAtlas = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR);
					TiledTextureRegion levelRegion =
						BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(levelTextureAtlas, 
								mContext, stage.getIconName(), 0, 0, 3, 1);
					mEngine.getTextureManager().loadTexture(levelTextureAtlas);
					menuCard = new MenuCard(levelRegion.hashCode(),	levelRegion) {
						
						@Override
						public void action() {
							mContext.startGame(this);
						}
					};
					// The level id is the card's global index across all stages, the shown value
					// is 1-based within the stage, and the level file is the stage folder plus the
					// file name.
					menuCard.setStageId(i);
					menuCard.setLevelId(mMenuCards.size());
					menuCard.setLevelValueId(j+1);
					menuCard.setLevelFile(folderName + levels.get(j));
					
					registerTouchArea(menuCard);
					IEntity currentScene = scene.getLastChild();
					currentScene.attachChild(menuCard);
					menuCards.add(menuCard);
					mMenuCards.add(menuCard);
					boolean levelOpen = true;
					// A card is open while the number of cards so far is at most the stored row
					// count plus one: with 3 rows, the first four cards are open and the rest are
					// locked. stageId ends as the stage of the last open card.
					if (mMenuCards.size() > levelIds.size() + 1) {
						levelOpen = false;
					}
					menuCard.setActive(levelOpen);
					if (menuCard.isActive()) {
						stageId = menuCard.getStageId();
					}
				}
				
				
				initScene(stage, menuCards);
				mItemsPlatform.add(scene);
				initX += mSceneWidth;
				
				attachChild(scene);
			}
			
			// When every card has a stored row, the menu starts at the first page; otherwise it
			// opens the page holding the last open card.
			if (mMenuCards.size() == levelIds.size()) {
				setPosition(0);
			} else {
				setPosition(stageId);
			}
			
			// The borders are read only in onScroll, not by the setPosition call above.
			mXBorderRight = mSceneWidth * BORDER_SIZE;
			mXBorderLeft = -mXBorderRight;
		}
	}
	
	/**
	 * Lays the stage's cards out row by row in a col × row grid centred on the page. Cards beyond
	 * col × row are not positioned, and unused cells stay empty.
	 */
	public void initScene(Stage stage, List<MenuCard> menuCards) {
		int col = stage.getCols();
		int row = stage.getRows();
		
		initScale(col, row);
		float x, y;
		float centerX = mSceneWidth * 0.5f;
		float centerY = mSceneHeight * 0.5f;
		
		// Example: an 800 × 600 page with 4 cols and 2 rows gives a gap of 60 and a card of 125
		// from initScale. The grid is then 4 × 125 + 3 × 60 = 680 wide starting at x = 60, and 310
		// tall starting at y = 145.
		x = centerX - (col * mSizeSprite + (col - 1) * mSepPx) * 0.5f;
		y = centerY - (row * mSizeSprite + (row - 1) * mSepPx) * 0.5f;
		
		float dx = mSepPx + mSizeSprite;
		float dy = dx;
		float rowStartX = x;
		
		float sizeStar = STAR_RATIO * mSizeSprite;
        float sepStar = STAR_SEPARATOR_RATIO * sizeStar;
        // Centres a row of three stars across the card width; each star is a fifth of the card,
        // and the stars sit a fifth of a star apart.
        float starX = (mSizeSprite - (3 * sizeStar + 2 * sepStar)) * 0.5f;
        float starY = STAR_POSITION_RATIO * sizeStar;
		 
		Iterator<MenuCard> iter = menuCards.iterator();
		if (iter.hasNext()) {
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < col; j++) {
					if (iter.hasNext()) {
						MenuCard m = iter.next();							
						m.loadScene(x, y, mSizeSprite);
						
						m.initStars(starX, starY, sizeStar, sepStar);
						m.update(MixDbManager.getScoreById(m.getLevelId()));
						
						// Digits are half the card, and two or more digits advance by 0.6 of a
						// digit, so they overlap. For a 100 px card, one digit starts at x 25; two
						// digits start at (100 - 60) × 0.5 / 2 = 10 and step 30. y is (100 - 50) ×
						// 0.6 = 30, relative to the card the sprites are attached to.
						float numeralSize = mSizeSprite * 0.5f;
						Sprite[] numerals = createNumeral(m.getLevelValueId(), (int) numeralSize);
						float numeralStep = numeralSize;
						if (numerals.length > 1) {
							numeralStep = numeralSize * 0.6f;
						}
						float currentSize = numerals.length * numeralStep;
						float startNumX = (Math.abs(mSizeSprite - currentSize) * 0.5f)
								/ numerals.length;
						float startNumY = Math.abs(mSizeSprite - numeralSize) * 0.6f;
						float num = 0f;
						for (Sprite s : numerals) {
							s.setPosition(startNumX + num, startNumY);
							
							m.attachChild(s);
							num = num + numeralStep;
						}
						
						x = x + dx;
					}
				}
				x = rowStartX;
				y = y + dy;
			}
		}
	}
	
	public List<Integer> getLevelIdsFromDb() {
		Cursor cursor = MixDbManager.fetchAllItems();
		// The cursor is closed once read; only the number of rows read is used by the caller.
		
		List<Integer> levelIds = new ArrayList<Integer>();
		while(cursor.moveToNext()) {
			levelIds.add(cursor.getInt(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return levelIds;
	}
	
	/**
	 * Records a played level: stores the score with the completion flag, reports achievements and
	 * refreshes the card's stars. It then unlocks the next card by global index and moves to that
	 * card's page if it lies in another stage.
	 */
	public void update(MenuCard menuCard, boolean levelCompleted) {
		int levelId = menuCard.getLevelId();
		MixDbManager.saveItem(levelId, ResultListener.getScore(), levelCompleted);
		mContext.reportScoreAchievements();
		menuCard.setActive(true);
		menuCard.update(MixDbManager.getScoreById(levelId));
		int nextId = levelId + 1;
		// After the last level, a completed run leaves no next card, while an uncompleted one
		// wraps to the first card.
		if (nextId <= mMenuCards.size() - 1) {
			mNextMenuCard = mMenuCards.get(nextId);
		} else {
			if (levelCompleted) {
				mNextMenuCard = null;
			} else {
				mNextMenuCard = mMenuCards.get(0);
			}
		}
		if (mNextMenuCard != null) {
			mNextMenuCard.setActive(true);
			if (menuCard.getStageId() != mNextMenuCard.getStageId()) {
				setPosition(mNextMenuCard.getStageId());
			}
		}
	}
	
	/**
	 * Centres the point row. For example, width 800 with 3 stages gives points 24 wide and gaps of
	 * 4.8, a row width of 81.6, and a first point at x 359.2.
	 */
	private void calculatePoint(int sizePoint) {
		mPointSize = mSceneWidth * POINT_SIZE_RATIO;
		mPointSeparator = mPointSize * POINT_SEPARATOR_RATIO;
		
		float pointSpace = mPointSize * sizePoint + mPointSeparator * (sizePoint - 1);
		mXInitPoint = (mSceneWidth - pointSpace) * 0.5f;
	}
	
	
	/**
	 * Sizes cards so that col cards and col + 1 gaps fill the page width when width limits the
	 * grid; otherwise rows and the page height are used the same way. For example, 800 × 600 with
	 * 4 × 2 gives cells of 200 × 300, a gap of 60 and a card of (800 - 60 × 5) / 4 = 125.
	 */
	private void initScale(int col, int row) {
		float sceneWidth = mSceneWidth;
		float sceneHeight = mSceneHeight;
		float cellWidth = sceneWidth / col;
		float cellHeight = sceneHeight / row;
		if (cellWidth < cellHeight) {
			mSepPx = (int) (cellWidth * SEPARATOR_RATIO);
		} else {
			mSepPx = (int) (cellHeight * SEPARATOR_RATIO);
			sceneWidth = sceneHeight;
			col = row;
		}
		mSizeSprite = (sceneWidth - mSepPx * (col + 1)) / col;
	}
	
	
	/** Getters */
	
	public List<MenuCard> getMenuCards() {
		return mMenuCards;
	}
	
	public MenuCard getNextMenuCard() {
		return mNextMenuCard;
	}
	
	public List<Stage> getStages() {
		return mStages;
	}
	
	public boolean isInProgress() {
		return mInProgress;
	}
	
	
	public boolean isInScroll() {
		return mInScroll;
	}

	@Override
	public EnumSpriteMenu[] values() {
		return null;
	}

}
