/*
 * Manages a single energy bar drawn at the top of the level: a yellow rectangle whose width is the
 * energy left, with a "no lines" sprite that takes its place when the bar is hidden. The static
 * init must run once before any other method, because each of them dereferences the one instance
 * it creates. nest then attaches both entities to the level scene's energy layer. Full energy
 * equals the bar's full width, and update shrinks the bar by the energy required.
 */
package com.veltatro.basketballmix.physics.paint;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Energy {
	public static final String IMG_NO_LINES = "text_no_lines.png";
	public static final float IMG_NO_LINES_WIDTH = 94f, IMG_NO_LINES_HEIGHT = 20f;
	public static final int ENERGY_RECT_HEIGHT = 5, BORDER_HEIGHT = 10, BORDER_WIDTH = 5;
	private Rectangle mEnergyRect;
	private Sprite mNoLinesSprite;
	private float mValueEnergy, mHeight;
	private MixActivity mMixActivity;
	/**
	 * Set only by the static init and null until then.
	 */
	private static Energy mEnergy;

	private Energy(MixActivity mixActivity) {
		mMixActivity = mixActivity;
	}

	public static void init(MixActivity mixActivity) {
		mEnergy = new Energy(mixActivity);
		mEnergy.init();
	}

	private void init() {
		float energyRectHeight = GlobalUtility.applyDimension(ENERGY_RECT_HEIGHT);
		float borderHeight = GlobalUtility.applyDimension(BORDER_HEIGHT);
		float borderWidth = GlobalUtility.applyDimension(BORDER_WIDTH);
		// Full energy is the camera width less a border on each side; e.g. a 480-wide camera with
		// a scaled border of 5 gives 470.
		mValueEnergy = mMixActivity.getEngine().getCamera().getWidth() - (borderWidth * 2f);
		// The strip is the bar plus a border above and below it, so the sprite can be centered
		// vertically within it.
		mHeight = (borderHeight * 2f) + energyRectHeight;

		mEnergyRect = new Rectangle(borderWidth, borderHeight, mValueEnergy, energyRectHeight);
		mEnergyRect.setColor(1f, 0.8f, 0f);

		BitmapTextureAtlas textureAtlas_Energy = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		TextureRegion textureRegion_NoLines = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas_Energy, mMixActivity, IMG_NO_LINES, 0, 0);
		mMixActivity.getEngine().getTextureManager().loadTexture(textureAtlas_Energy);

		float[] size_NoLines = GlobalUtility.getSizeAttrs(IMG_NO_LINES_WIDTH, IMG_NO_LINES_HEIGHT);
		float width_NoLines = size_NoLines[Constants.WIDTH];
		float height_NoLines = size_NoLines[Constants.HEIGHT];
		float x_NoLines = borderWidth;
		// Centers the sprite vertically; e.g. a strip of 25 and a sprite of 20 gives y = 2.5.
		float y_NoLines = (mHeight - height_NoLines) / 2f;
		mNoLinesSprite = new Sprite(x_NoLines, y_NoLines, width_NoLines, height_NoLines, textureRegion_NoLines);
	}

	public static void nest() {
		mEnergy.mMixActivity.getLevelScene().getChild(LevelLayer.ENERGY.getOrdinal()).attachChild(mEnergy.mNoLinesSprite);
		mEnergy.mMixActivity.getLevelScene().getChild(LevelLayer.ENERGY.getOrdinal()).attachChild(mEnergy.mEnergyRect);
	}

	public static void update(float energyRequired) {
		// Measured from the full value rather than the current width, so the argument is the total
		// energy used; e.g. full 470 and required 120 leaves a bar 350 wide.
		float endValueEnergyRect = mEnergy.mValueEnergy - energyRequired;
		mEnergy.mEnergyRect.setWidth(endValueEnergyRect);
	}

	public static void reset() {
		// Restores the full width and brings the bar back in place of the sprite.
		mEnergy.mEnergyRect.setWidth(mEnergy.mValueEnergy);
		Energy.show();
	}

	public static float getHeight() {
		return mEnergy.mHeight;
	}

	public static float getValueEnergy() {
		return mEnergy.mValueEnergy;
	}

	/**
	 * Swaps the two entities; isVisible reports only the bar, so it tells which of the two is
	 * showing.
	 */
	public static void hide() {
		mEnergy.mEnergyRect.setVisible(false);
		mEnergy.mNoLinesSprite.setVisible(true);
	}

	public static void show() {
		mEnergy.mEnergyRect.setVisible(true);
		mEnergy.mNoLinesSprite.setVisible(false);
	}

	public static boolean isVisible() {
		return mEnergy.mEnergyRect.isVisible();
	}
}
