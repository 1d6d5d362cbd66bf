/*
 * Places a fixed image on the hint layer of the level scene, sized and positioned from a HintBean.
 * The static init(MixActivity) must run first, because every hint loads its texture and finds the
 * scene through that shared activity. init(HintBean) converts the bean's coordinates and builds
 * the hint. The private init then works out the size, keeps the position in the play area, loads
 * the image into its own atlas, attaches a sprite and registers the hint with ComponentsContainer.
 * destroy releases the sprite's vertex buffer and texture, and contains always answers false.
 */
package com.veltatro.basketballmix.physics.components.hint;

import com.veltatro.basketballmix.Constants;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.xml.HintBean;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Hint implements SceneComponent {

	public Hint() {
	}

	/**
	 * Only stores raw values; nothing is loaded or drawn until the private init() runs.
	 */
	protected Hint(float pX, float pY, float pX2, float pY2, float pWidth, float pHeight, String pFileName) {
		mX = pX;
		mY = pY;
		mX2 = pX2;
		mY2 = pY2;
		mWidth = pWidth;
		mHeight = pHeight;
		mFileName = pFileName;
	}

	/**
	 * Both corners go through getX/getY, but width and height are passed unconverted and are only
	 * scaled later, through getSizeAttrs.
	 */
	public static Hint init(HintBean pHintBean) {
		Hint hint = new Hint(GlobalUtility.getX(pHintBean.getX()), GlobalUtility.getY(pHintBean.getY()),
				GlobalUtility.getX(pHintBean.getX2()), GlobalUtility.getY(pHintBean.getY2()), pHintBean.getWidth(),
				pHintBean.getHeight(), pHintBean.getFileName());
		hint.init();
		return hint;
	}

	private void init() {
		float width;
		float height;
		// An explicit size wins; otherwise the size spans the two corner points
		if (mWidth != 0 && mHeight != 0) {
			// Reached only when both width and height are nonzero; a single zero dimension falls
			// back to the corner path.
			float[] sizeAttrs = GlobalUtility.getSizeAttrs(mWidth, mHeight);
			width = sizeAttrs[Constants.WIDTH];
			height = sizeAttrs[Constants.HEIGHT];
		} else {
			// Example: corners (10,20) and (110,70) give 100 x 50. Math.abs keeps the size
			// positive whichever corner comes first, and the sprite starts at the smaller one.
			width = Math.abs(mX2 - mX);
			height = Math.abs(mY2 - mY);
			mX = Math.min(mX, mX2);
			mY = Math.min(mY, mY2);
		}
		// Clamping needs the final size and the top-left corner, so it has to come after both
		// branches.
		mX = GlobalUtility.xInArea(mX, width);
		mY = GlobalUtility.yInArea(mY, height);
		// Each hint gets its own 512 x 512 atlas, and the image is placed at 0,0, so the asset
		// must fit inside that area.
		BitmapTextureAtlas hintBitmapTextureAtlas = new BitmapTextureAtlas(BITMAP_ATLAS_WIDTH, BITMAP_ATLAS_HEIGHT,
				TextureOptions.BILINEAR);
		TextureRegion hintTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				hintBitmapTextureAtlas, mMixActivity, mFileName, 0, 0);
		// The texture is loaded before the sprite that uses it is attached.
		mMixActivity.getEngine().getTextureManager().loadTexture(hintBitmapTextureAtlas);
		mSpriteHint = new Sprite(mX, mY, width, height, hintTextureRegion);
		mMixActivity.getLevelScene().getChild(LevelLayer.HINT.getOrdinal()).attachChild(mSpriteHint);
		ComponentsContainer.add(this);
	}

	@Override
	public void destroy() {
		// Frees the resources this hint alone owns: the sprite's vertex buffer and its private
		// atlas texture.
		BufferObjectManager.getActiveInstance().unloadBufferObject(mSpriteHint.getVertexBuffer());
		mMixActivity.getEngine().getTextureManager().unloadTexture(mSpriteHint.getTextureRegion().getTexture());
	}

	@Override
	public boolean contains(float pPointX, float pPointY) {
		// Hints never report containing a point.
		return false;
	}

	@Override
	public void reset() {
	}

	/**
	 * Must be called before any init(HintBean), since the private init dereferences mMixActivity.
	 */
	public static void init(MixActivity pMixActivity) {
		mMixActivity = pMixActivity;
	}

	/**
	 * Zero means "no explicit size" and selects the corner-based sizing in init().
	 */
	private float mWidth = 0;
	private float mHeight = 0;
	private float mX;
	private float mY;
	private float mX2;
	private float mY2;
	private String mFileName;
	private Sprite mSpriteHint;

	private static MixActivity mMixActivity;

	public final static int BITMAP_ATLAS_WIDTH = 512;
	public final static int BITMAP_ATLAS_HEIGHT = 512;
}
