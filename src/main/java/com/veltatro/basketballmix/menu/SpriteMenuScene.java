/*
 * Base for small menus whose buttons are two-tile image sprites laid out in a row over the
 * centered panel. initMenuScene(values) sets the panel box first, then loads one atlas per item,
 * adds the items in array order, sets a horizontal animator and builds the layout. That order
 * matters, since item placement needs both the items and the animator in place. Helpers add a row
 * of stars centered in the panel and standalone text images.
 */
package com.veltatro.basketballmix.menu;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.menu.scene.HorizontalMenuAnimator;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class SpriteMenuScene extends MenuSceneMemory {
	public static final int ATLAS_WIDTH = 512;
	public static final int ATLAS_HEIGHT = 256;
	public static final float MENU_WIDTH = ATLAS_WIDTH / 2f;
	public static final float MENU_HEIGHT = 171.0f;
	public static final int STAR_ATLAS_WIDTH = 64;
	public static final int STAR_ATLAS_HEIGHT = 32;
	public static final float MENU_ITEM_SIZE = GlobalUtility.applyDimension(50f);
	public static final float MENU_ITEM_SEP = GlobalUtility.applyDimension(8f);
	public static final float MENU_TOP_SPACING = GlobalUtility.applyDimension(40f);
	public static final String IMG_STAR_MENU = "star_menu.png";
	protected Engine mEngine;
	protected float mMenuItemSep = MENU_ITEM_SEP;
	protected MixActivity mContext;
	public static final float STAR_RATIO = 0.1f;
	public static final float STAR_SEPARATOR_RATIO = 0.2f;

	protected TiledStar mTiledStar;

	public SpriteMenuScene(MixActivity pContext) {
		super(pContext.getEngine(), pContext);
		mContext = pContext;
		mEngine = pContext.getEngine();
	}

	public SpriteMenuScene(MixActivity pContext, float pMenuItemSep) {
		this(pContext);
		this.mMenuItemSep = pMenuItemSep;
	}
	public abstract void update();
	
	/**
	 * Star width is a tenth of the panel width and each gap a fifth of a star; the row counts
	 * three stars and two gaps. Example: a panel 256 wide gives stars of 25.6, gaps of 5.12 and a
	 * row of 87.04 starting 84.48 right of mX0. Needs mWidth set by initScreenCapture first.
	 */
	public void initStars(float pY) {
		// initialise étoile
		float lWStar = mWidth * SpriteMenuScene.STAR_RATIO;
		float lWSep = lWStar * SpriteMenuScene.STAR_SEPARATOR_RATIO;
		float lW = 3 * lWStar + 2 * lWSep;
		float lX2 = mX0 + (mWidth - lW) * 0.5f;
		mTiledStar = new TiledStar(this, IMG_STAR_MENU, STAR_ATLAS_WIDTH,
				STAR_ATLAS_HEIGHT);
		mTiledStar.init(lX2, pY, lWStar, lWSep);
	}

	public void initMenuScene(
			EnumSpriteMenu[] pMenuItemSpriteValues,
			float pMenuItemWidth, float pMenuItemHeight,
			int pWidth, int pHeight) {
		// Each item gets its own atlas, its image is split into two side-by-side tiles, and the
		// menu item id is the value's getOrdinal().
		for (EnumSpriteMenu lItemSpriteValue : pMenuItemSpriteValues) {
			String lImage = lItemSpriteValue.getImage();
			final BitmapTextureAtlas lMenuTexture = new BitmapTextureAtlas(
					pWidth, pHeight, TextureOptions.BILINEAR);
			TiledTextureRegion lMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(lMenuTexture, mContext, lImage, 0, 0,
							2, 1);
			mEngine.getTextureManager().loadTexture(lMenuTexture);
			MenuItemSprite lMenuItem = new MenuItemSprite(lItemSpriteValue.getOrdinal(), lMenuTextureRegion);
			lMenuItem.setWidth(pMenuItemWidth);
			lMenuItem.setHeight(pMenuItemHeight);
			this.addMenuItem(lMenuItem);
		}
	}

	public void initMenuScene(EnumSpriteMenu[] pMenuItemSpriteValues) {
		initScreenCapture(MENU_WIDTH, MENU_HEIGHT);
		initMenuScene(pMenuItemSpriteValues, MENU_ITEM_SIZE, MENU_ITEM_SIZE,
				ATLAS_WIDTH, ATLAS_HEIGHT);
		
		this.setMenuAnimator(new HorizontalMenuAnimator(mMenuItemSep,
				MENU_TOP_SPACING));
		// Runs last, once the items and the animator exist, to place the items.
		buildAnimations();

	}

	/**
	 * Loads the image into a 512x64 atlas and attaches a sprite at (0, 0) sized by getSizeAttrs;
	 * the caller must position it.
	 */
	protected Sprite getTextSprite(String pTextureFinish, float pWidth,
			float pHeight) {
		final BitmapTextureAtlas lWinBitmapTextureAtlas = new BitmapTextureAtlas(
				ATLAS_WIDTH, ATLAS_HEIGHT / 4, TextureOptions.BILINEAR);
		TextureRegion lTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(lWinBitmapTextureAtlas, mContext,
						pTextureFinish, 0, 0);
		mEngine.getTextureManager().loadTexture(lWinBitmapTextureAtlas);

		float[] lAttrs = GlobalUtility.getSizeAttrs(pWidth, pHeight);
		float lWidth = lAttrs[Constants.WIDTH];
		float lHeight = lAttrs[Constants.HEIGHT];
		Sprite lSprite = new Sprite(0, 0, lWidth, lHeight, lTextureRegion);
		attachChild(lSprite);
		return lSprite;
	}

}
