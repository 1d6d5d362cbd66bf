/*
 * Base for the game's overlay menus: it dims the whole screen, centers a panel box in the camera
 * and can draw a background image over that box. Subclasses set the background name, then call
 * initScreenCapture, which fixes the box bounds that later layout reads. initSoundArea adds a
 * corner icon that toggles the stored music setting, and menu item clicks go to the activity.
 */
package com.veltatro.basketballmix.menu;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.MixCamera;
import com.veltatro.basketballmix.audio.Options;
import com.veltatro.basketballmix.audio.SoundAdapter;
import com.veltatro.basketballmix.audio.sound.SoundAsset;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class MenuSceneMemory extends MenuScene implements
		IMenuSceneMemory {
	public static final int SOUND_SIZE = 40;
	protected float mWidth;
	protected float mHeight;
	protected MixActivity mContext;
	/**
	 * Replaced by a new atlas in initSoundArea; updateSound redraws into whichever atlas that call
	 * left here.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(64,
			64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	protected Sprite mMenuBackgroundSprite;

	/**
	 * Panel box corners: (mX0, mY0) is top-left and (mXM, mYM) bottom-right, all set by
	 * initBaseAttr.
	 */
	protected float mX0;
	protected float mY0;
	protected float mXM;
	protected float mYM;

	protected int mBorderItem;
	protected String mBackgroundName;
	protected Engine mEngine;

	public MenuSceneMemory(Engine pEngine, MixActivity pContext) {
		super(pEngine.getCamera());
		mEngine = pEngine;
		mContext = pContext;
	}

	public static final String SOUND_ON = "sound_on.png";
	public static final String SOUND_OFF = "sound_off.png";

	/**
	 * The dimming rectangle is attached before the background sprite, so it is drawn beneath it;
	 * with no background name only the dim layer is added.
	 */
	protected void initScreenCapture(float pWidth, float pHeight) {
		setBackgroundEnabled(false);
		setTransparentBackground();
		initBaseAttr(pWidth, pHeight);

		if (mBackgroundName != null) {
			BitmapTextureAtlas lBackgroundTexture = new BitmapTextureAtlas(512,
					512, TextureOptions.DEFAULT);
			TextureRegion lBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(lBackgroundTexture, mContext,
							mBackgroundName, 0, 0);
			mEngine.getTextureManager().loadTexture(lBackgroundTexture);
			mMenuBackgroundSprite = new Sprite(mX0, mY0, mWidth, mHeight,
					lBackgroundTextureRegion);
			attachChild(mMenuBackgroundSprite);
		}

		setOnMenuItemClickListener(mContext);
	}

	/**
	 * Centers the scaled box in the camera, whose size is cut to whole pixels first. Example: a
	 * camera 480 wide and a scaled width of 256 give mX0 = (480 - 256) / 2 = 112 and mXM = 368.
	 */
	private void initBaseAttr(float pWidth, float pHeight) {
		int lCW = (int) mEngine.getCamera().getWidth();
		int lCH = (int) mEngine.getCamera().getHeight();
		float[] lSizeAttr = GlobalUtility.getSizeAttrs(pWidth, pHeight);
		mWidth = lSizeAttr[Constants.WIDTH];
		mHeight = lSizeAttr[Constants.HEIGHT];

		mX0 = (lCW - mWidth) / 2;
		mY0 = (lCH - mHeight) / 2;
		mXM = mX0 + mWidth;
		mYM = mY0 + mHeight;
	}

	public void setTransparentBackground() {
		// Half-opacity black over the camera width and the full height reported by MixCamera; the
		// camera must be a MixCamera or the cast fails.
		Rectangle lgrayAlphaRectangle = new Rectangle(0f, 0f,
				mCamera.getWidth(), ((MixCamera) mCamera).getFullHeight());
		lgrayAlphaRectangle.setColor(0f, 0f, 0f);
		lgrayAlphaRectangle.setAlpha(0.5f);
		this.attachChild(lgrayAlphaRectangle);
	}

	protected void initSoundArea() {
		boolean lMusic = Options.getMusic(mContext);
		mBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion lTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlas, mContext,
						lMusic ? SOUND_ON : SOUND_OFF, 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		int lSize = GlobalUtility.applyDimension(SOUND_SIZE);

		// The icon sits one and a half sizes in from the right and bottom edges. Example: size 40
		// on a 480x320 camera gives position (420, 260), so its far edges stop 20 short of the
		// screen edges and mBorderItem is 20.
		int lBorderTop = (int) (lSize * 1.5f);
		int lPosX = (int) (mCamera.getWidth() - lBorderTop);
		int lPosY = (int) (mCamera.getHeight() - lBorderTop);

		mBorderItem = lBorderTop - lSize;

		Sprite lSprite = new Sprite(lPosX, lPosY, lSize, lSize,
				lTexture) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// The toggle runs on the update thread, not in the touch callback; it sets the
					// icon and the stored option to the same new value, then plays the press sound
					// and calls playMusic.
					mContext.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							boolean lSound = Options.getMusic(mContext);
							updateSound(!lSound);
							Options.putMusic(mContext, !lSound);
							SoundAdapter.playSound(SoundAsset.PRESS_BUTTON);

							SoundAdapter.playMusic();
						}

					});

				}
				// Every touch on the icon is consumed, not only the press.
				return true;
			}
		};
		attachChild(lSprite);
		registerTouchArea(lSprite);
	}

	private void updateSound(boolean pSound) {
		// Redraws the chosen image at (0, 0) of the same atlas, the spot the icon's region already
		// points to, so the sprite shows it without a new region.
		mBitmapTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, mContext, pSound ? SOUND_ON : SOUND_OFF,
				0, 0);
	}

	public void updateSound() {
		updateSound(Options.getMusic(mContext));
	}

	public Sprite getMenuBackgroundSprite() {
		return mMenuBackgroundSprite;
	}

	@Override
	public void reset() {
	}

	public void setBackgroundName(String pBackgroundName) {
		mBackgroundName = pBackgroundName;
	}
}
