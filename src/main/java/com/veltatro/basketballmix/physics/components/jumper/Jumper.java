/*
 * Builds a jumper pad facing one of four sides. The pad is an animated sprite boxed in by four
 * line bodies in the Box2D world, plus a shorter inner line body tagged with its SideJumper. The
 * static init(MixActivity) must run first. It scales the base size and, for each side, fills that
 * side's shared SideJumperData with the sprite size, the inner-line offsets and a loaded tiled
 * texture. init(JumperBean) then creates instances that read this data. Each instance attaches its
 * sprite to the element layer, builds the bodies, tags the outer edge on its side with
 * PhysicsIdentifier.JUMPER and adds snap areas at that edge's two corners.
 */
package com.veltatro.basketballmix.physics.components.jumper;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.physics.components.PhysicsIdentifier;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.physics.paint.SnapArea;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;
import com.veltatro.basketballmix.xml.JumperBean;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Jumper implements SceneComponent {

	@Override
	public void destroy() {
		// Only per-instance vertex buffers are released; the textures belong to the per-side
		// SideJumperData shared by every jumper.
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineBody.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineTop.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineRight.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineBottom.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mLineLeft.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(mSpriteJumper.getVertexBuffer());
	}

	@Override
    public boolean contains(float pX, float pY) {
	    // Hit-testing uses the sprite's bounds, not the physics lines.
	    return mSpriteJumper.contains(pX, pY);
    }

	@Override
	public void reset() {
	}

	public Jumper() {
	}

	protected Jumper(float pX, float pY, SideJumper pSideJumper) {
		mX = pX;
		mY = pY;
		mSideJumper = pSideJumper;
	}

	/**
	 * Must run before any init(JumperBean): it sets the static sizes and fills every side's shared
	 * data and texture.
	 */
	public static void init(MixActivity pMixActivity) {
		mMixActivity = pMixActivity;
		mJumperWidth = GlobalUtility.applyDimension(JUMPER_WIDTH);
		mJumperHeight = GlobalUtility.applyDimension(JUMPER_HEIGHT);
		// The inner line is LINE_DELTA of the width, centred. If the width comes out as 80, the
		// margin is (80 - 68) * 0.5 = 6, so the line runs from 6 to 74.
		mDeltaBodyLine = (mJumperWidth - mJumperWidth * LINE_DELTA) * 0.5f;
		initSide();
	}

	private static void initSide() {
		// Each case assigns all four values, so the atlas and the tile grid always match the side
		// being processed.
		int bitmapAtlasWidth, bitmapAtlasHeight, tiledCols, tiledRows;
		bitmapAtlasWidth = bitmapAtlasHeight = tiledCols = tiledRows = 0;
		for (SideJumper sideJumper : SideJumper.values()) {
			SideJumperData sideJumperData = sideJumper.getSideData();
			switch (sideJumper) {
			// The inner line lies along the sprite's top edge, at y = 0.
			case TOP:
				bitmapAtlasWidth = BITMAP_ATLAS_WIDTH;
				bitmapAtlasHeight = BITMAP_ATLAS_HEIGHT;
				tiledCols = TILED_COLS;
				tiledRows = TILED_ROWS;
				sideJumperData.setSpriteWidth(mJumperWidth);
				sideJumperData.setSpriteHeight(mJumperHeight);
				sideJumperData.setLineX1(mDeltaBodyLine);
				sideJumperData.setLineY1(0);
				sideJumperData.setLineX2(sideJumperData.getSpriteWidth() - mDeltaBodyLine);
				sideJumperData.setLineY2(0);
				break;
			case BOTTOM:
				// The inner line lies along the bottom edge, at y = sprite height.
				bitmapAtlasWidth = BITMAP_ATLAS_WIDTH;
				bitmapAtlasHeight = BITMAP_ATLAS_HEIGHT;
				tiledCols = TILED_COLS;
				tiledRows = TILED_ROWS;
				sideJumperData.setSpriteWidth(mJumperWidth);
				sideJumperData.setSpriteHeight(mJumperHeight);
				sideJumperData.setLineX1(mDeltaBodyLine);
				sideJumperData.setLineY1(sideJumperData.getSpriteHeight());
				sideJumperData.setLineX2(sideJumperData.getSpriteWidth() - mDeltaBodyLine);
				sideJumperData.setLineY2(sideJumperData.getSpriteHeight());
				break;
			case LEFT:
				// Vertical pads use rotated art: the atlas becomes 64 x 1024 with 1 column and 4
				// rows, and the sprite's width and height swap.
				bitmapAtlasWidth = BITMAP_ATLAS_HEIGHT;
				bitmapAtlasHeight = BITMAP_ATLAS_WIDTH;
				tiledCols = TILED_ROWS;
				tiledRows = TILED_COLS;
				sideJumperData.setSpriteWidth(mJumperHeight);
				sideJumperData.setSpriteHeight(mJumperWidth);
				sideJumperData.setLineX1(0);
				sideJumperData.setLineY1(mDeltaBodyLine);
				sideJumperData.setLineX2(0);
				sideJumperData.setLineY2(sideJumperData.getSpriteHeight() - mDeltaBodyLine);
				break;
			case RIGHT:
				// Same swap as LEFT; the inner line runs down the right edge, at x = sprite width.
				bitmapAtlasWidth = BITMAP_ATLAS_HEIGHT;
				bitmapAtlasHeight = BITMAP_ATLAS_WIDTH;
				tiledCols = TILED_ROWS;
				tiledRows = TILED_COLS;
				sideJumperData.setSpriteWidth(mJumperHeight);
				sideJumperData.setSpriteHeight(mJumperWidth);
				sideJumperData.setLineX1(sideJumperData.getSpriteWidth());
				sideJumperData.setLineY1(mDeltaBodyLine);
				sideJumperData.setLineX2(sideJumperData.getSpriteWidth());
				sideJumperData.setLineY2(sideJumperData.getSpriteHeight() - mDeltaBodyLine);
				break;

			default:
				break;
			}
			// One atlas per side, loaded once; for TOP the 1024 x 64 image is cut into 4 frames
			// side by side.
			BitmapTextureAtlas jumperBitmapTextureAtlas = new BitmapTextureAtlas(bitmapAtlasWidth, bitmapAtlasHeight, TextureOptions.BILINEAR);
			TiledTextureRegion jumperTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					jumperBitmapTextureAtlas, mMixActivity, sideJumper.getImage(), 0, 0, tiledCols, tiledRows);
			sideJumperData.setTiledTextureRegion(jumperTextureRegion);
			// The side is stored so that the instance init can switch on it from the data alone.
			sideJumperData.setSideJumper(sideJumper);
			mMixActivity.getEngine().getTextureManager().loadTexture(jumperBitmapTextureAtlas);
		}
	}

	public static Jumper init(JumperBean pJumperBean) {
		Jumper jumper = new Jumper(GlobalUtility.getX(pJumperBean.getX()), GlobalUtility.getY(pJumperBean.getY()),
				pJumperBean.getSideJumper());
		jumper.init();
		return jumper;
	}

	private void init() {
		PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
		SideJumperData sideJumperData = mSideJumper.getSideData();
		// Clamping uses the side's sprite size, which is swapped for LEFT and RIGHT.
		mX = GlobalUtility.xInArea(mX, sideJumperData.getSpriteWidth());
		mY = GlobalUtility.yInArea(mY, sideJumperData.getSpriteHeight());
		float spriteWidth = sideJumperData.getSpriteWidth();
		float spriteHeight = sideJumperData.getSpriteHeight();
		mSpriteJumper = new AnimatedSprite(mX, mY, spriteWidth, spriteHeight,
				sideJumperData.getTiledTextureRegion());

		mMixActivity.getLevelScene().getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mSpriteJumper);
		// Loops the frames, showing each for ANIMATE_TIME, which is 150 ms.
		mSpriteJumper.animate(ANIMATE_TIME, true);

		// The four outer lines trace the sprite's bounding box, so the ball collides with the
		// whole pad.
		float lineXLeft = mX;
		float lineYTop = mY;
		float lineXRight = mX + spriteWidth;
		float lineYBottom = mY + spriteHeight;
		mLineTop = new Line(lineXLeft, lineYTop, lineXRight, lineYTop);
		mLineRight = new Line(lineXRight, lineYTop, lineXRight, lineYBottom);
		mLineBottom = new Line(lineXLeft, lineYBottom, lineXRight, lineYBottom);
		mLineLeft = new Line(lineXLeft, lineYTop, lineXLeft, lineYBottom);
		Body bodyTop = PhysicsFactory.createLineBody(physicsWorld, mLineTop, mObjectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mLineTop, bodyTop));
		Body bodyRight = PhysicsFactory.createLineBody(physicsWorld, mLineRight, mObjectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mLineRight, bodyRight));
		Body bodyBottom = PhysicsFactory.createLineBody(physicsWorld, mLineBottom, mObjectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mLineBottom, bodyBottom));
		Body bodyLeft = PhysicsFactory.createLineBody(physicsWorld, mLineLeft, mObjectFixtureDef);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mLineLeft, bodyLeft));

		// The side data holds offsets from the sprite's corner. For TOP at mX = 100 with the
		// 6-unit margin, the line runs from (106, mY) to (174, mY), on the top edge but shorter.
		lineXLeft = mX + sideJumperData.getLineX1();
		lineYTop = mY + sideJumperData.getLineY1();
		lineXRight = mX + sideJumperData.getLineX2();
		lineYBottom = mY + sideJumperData.getLineY2();
		mLineBody = new Line(lineXLeft, lineYTop, lineXRight, lineYBottom);
		Body body = PhysicsFactory.createLineBody(physicsWorld, mLineBody, mObjectFixtureDef);
		// This body's user data is the SideJumper itself, which carries the side's impulse vector
		// for collision code to read.
		body.setUserData(mSideJumper);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mLineBody, body));

		// Matches mSideJumper, because initSide stored each side into its own data.
		switch (sideJumperData.getSideJumper()) {
		case TOP:
			// Only the active side's outer edge gets the JUMPER tag; the other three edges get no
			// user data.
			bodyTop.setUserData(PhysicsIdentifier.JUMPER);
			// Snap areas go at the two corners of the active edge.
			SnapArea.create(mSpriteJumper, SnapArea.Position.LEFT_TOP);
			SnapArea.create(mSpriteJumper, SnapArea.Position.RIGHT_TOP);
			break;
		case BOTTOM:
			bodyBottom.setUserData(PhysicsIdentifier.JUMPER);
			SnapArea.create(mSpriteJumper, SnapArea.Position.LEFT_BOTTOM);
			SnapArea.create(mSpriteJumper, SnapArea.Position.RIGHT_BOTTOM);
			break;
		case LEFT:
			bodyLeft.setUserData(PhysicsIdentifier.JUMPER);
			SnapArea.create(mSpriteJumper, SnapArea.Position.LEFT_TOP);
			SnapArea.create(mSpriteJumper, SnapArea.Position.LEFT_BOTTOM);
			break;
		case RIGHT:
			bodyRight.setUserData(PhysicsIdentifier.JUMPER);
			SnapArea.create(mSpriteJumper, SnapArea.Position.RIGHT_TOP);
			SnapArea.create(mSpriteJumper, SnapArea.Position.RIGHT_BOTTOM);
			break;

		default:
			break;
		}
		ComponentsContainer.add(this);
	}

	/**
	 * These statics are shared by all jumpers and are set once in init(MixActivity).
	 */
	private static float mJumperWidth;
	private static float mJumperHeight;
	private static float mDeltaBodyLine;
	private float mX;
	private float mY;
	private SideJumper mSideJumper;

	private Line mLineBody;
	private Line mLineTop;
	private Line mLineRight;
	private Line mLineBottom;
	private Line mLineLeft;
	private AnimatedSprite mSpriteJumper;

	/**
	 * Density 1, elasticity 0.5, friction 1, shared by all five bodies of this instance.
	 */
	private FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 1.0f);

	private static MixActivity mMixActivity;

	/**
	 * Base pad size before applyDimension scaling; vertical sides swap the two values.
	 */
	public final static int JUMPER_WIDTH = 80;
	public final static int JUMPER_HEIGHT = 20;
	/**
	 * Atlas size for the horizontal art; initSide swaps it for LEFT and RIGHT.
	 */
	public final static int BITMAP_ATLAS_WIDTH = 1024;
	public final static int BITMAP_ATLAS_HEIGHT = 64;
	public final static int TILED_ROWS = 1;
	public final static int TILED_COLS = 4;
	/**
	 * The fraction of the pad's long side covered by the inner line.
	 */
	public final static float LINE_DELTA = 0.85f;
	/**
	 * Frame duration in milliseconds.
	 */
	public final static long ANIMATE_TIME = 150l;
}
