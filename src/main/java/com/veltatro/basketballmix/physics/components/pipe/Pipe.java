/*
 * Builds one pipe in the level: two sprites for the pipe, an invisible contact rectangle, a hidden
 * star, and several Box2D line bodies, all laid out from a single scaled item size. The static
 * init(MixActivity) must run before any instance is built, because it computes the shared scaled
 * sizes and loads the bottom and star textures that the constructor and instance init read. Four
 * PipePhysics markers are attached as user data to the top, bottom and two inner line bodies, so a
 * body can be traced back to this pipe through getPipe. The angled inner borders are added on the
 * update thread by createInPipePhysics and removed by removeInPipePhysics, both of which set the
 * physics-created flag.
 */
package com.veltatro.basketballmix.physics.components.pipe;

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
import com.veltatro.basketballmix.xml.XYBean;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Pipe implements SceneComponent {

	public final static String IMG_PIPE_TOP = "pipe_top.png";
	public final static String IMG_PIPE_BOTTOM = "pipe_bottom.png";
	public final static String IMG_STAR_PIPE = "star_pipe.png";

	/**
	 * These sizes are unscaled; the static init passes each one through
	 * GlobalUtility.applyDimension before it is used.
	 */
	public final static float ITEM_SIZE = 42f;
	public final static float ITEM_SIZE_BOTTOM = 33f;
	public final static float PHYSICS_SIZE = 8.4f;
	public final static float RECTANGLE_CONTACT_WIDTH = 39.9f;
	public final static float LINE_IN_PIPE_SIZE = 10.5f;

	public final static float STAR_SIZE = 21f;

	/**
	 * Pixel measures of the pipe artwork; init multiplies the top overlap and the bottom height by
	 * mItemSize / PIPE_WIDTH so they match the on-screen width.
	 */
	public final static int PIPE_WIDTH = 128;
	public final static int PIPE_TOP_DIFF = 28;
	public final static int PIPE_BOTTOM_HEIGHT = 43;

	/**
	 * Only the initial capacity of mPhysicsCollidesList; nothing here limits how many entries the
	 * list can hold.
	 */
	public final static int MAX_COLLIDES = 2;

	/**
	 * Shared by every pipe and set once in the static init.
	 */
	private static TextureRegion mTextureRegionBottom, mTextureRegionStar;

	private static BitmapTextureAtlas mBitmapTextureAtlasTop;

	/**
	 * Per instance: each init cuts a new 3x1 tiled region from the shared top atlas.
	 */
	private TiledTextureRegion mTextureRegionTop;

	private PipePhysics mTopPipePhysics, mBottomPipePhysics,
			mInPipePipePhysics, mInPipePipePhysics2;

	private PhysicsConnector mInPipeBorderLeft, mInPipeBorderRight;

	private TiledSprite mPipeTop;
	private Sprite mPipeBottom, mStar;
	private static MixActivity mMixActivity;

	/**
	 * Cleared in clear() along with the contact flags of the four markers.
	 */
	private List<PipePhysics> mPhysicsCollidesList = new ArrayList<PipePhysics>(
			MAX_COLLIDES);

	private float mX, mY;

	/**
	 * Scaled sizes shared by every pipe; they stay 0 until init(MixActivity) runs, so building a
	 * pipe earlier would clamp and size it with 0.
	 */
	private static float mItemSize, mRectangleContactWidth, mItemBorderBottom,
			mPhysicsSize, mLineInPipeSize, mTopSep, mPipeBottomHeight, mStarSize;

	private Line mLineLeft, mLineRight, mLineInPipeLeft, mLineInPipeRight,
			mLineCollidesBottom, mLineCollidesTop, mLineBlockPipe, mLineInPipe,
			mLineInPipe2;

	private Rectangle mRectangleContact;

	/**
	 * AndEngine argument order is density 1, elasticity 0.5, friction 1; every line body of every
	 * pipe uses this one definition.
	 */
	private static FixtureDef mObjectFixtureDef = PhysicsFactory
			.createFixtureDef(1, 0.5f, 1f);

	private boolean mCollision = false, mInPipe = false, mInPipe2 = false,
			mPhysicsCreated = false;

	/**
	 * Clamps the position so the whole item, mItemSize wide, stays inside the play area.
	 */
	protected Pipe(float x, float y) {
		this.mX = GlobalUtility.xInArea(x, mItemSize);
		this.mY = GlobalUtility.yInArea(y, mItemSize);
	}

	public static void init(MixActivity mixActivity) {
		mMixActivity = mixActivity;

		mItemSize = GlobalUtility.applyDimension(ITEM_SIZE);
		mRectangleContactWidth = GlobalUtility.applyDimension(RECTANGLE_CONTACT_WIDTH);
		// Half the width difference between top and bottom art, e.g. unscaled (42 - 33) / 2 = 4.5;
		// it is the inward slant of each in-pipe border.
		mItemBorderBottom = (mItemSize - GlobalUtility.applyDimension(ITEM_SIZE_BOTTOM)) / 2f;
		mPhysicsSize = GlobalUtility.applyDimension(PHYSICS_SIZE);
		mLineInPipeSize = GlobalUtility.applyDimension(LINE_IN_PIPE_SIZE);

		mBitmapTextureAtlasTop = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR);

		BitmapTextureAtlas textureAtlasBottom = new BitmapTextureAtlas(
				PIPE_WIDTH, 64, TextureOptions.BILINEAR);

		mTextureRegionBottom = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureAtlasBottom, mMixActivity,
						IMG_PIPE_BOTTOM, 0, 0);

		mMixActivity.getEngine().getTextureManager()
				.loadTexture(textureAtlasBottom);

		// E.g. with a scaled item size of 42, scale = 42 / 128 ≈ 0.328, so mTopSep ≈ 9.2 and
		// mPipeBottomHeight ≈ 14.1.
		float scale = mItemSize / PIPE_WIDTH;
		mTopSep = PIPE_TOP_DIFF * scale;
		mPipeBottomHeight = PIPE_BOTTOM_HEIGHT * scale;

		mStarSize = GlobalUtility.applyDimension(STAR_SIZE);

		BitmapTextureAtlas bitmapTextureAtlasStar = new BitmapTextureAtlas(32,
				32, TextureOptions.BILINEAR);

		mTextureRegionStar = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bitmapTextureAtlasStar, mMixActivity,
						IMG_STAR_PIPE, 0, 0);

		mMixActivity.getEngine().getTextureManager()
				.loadTexture(bitmapTextureAtlasStar);
	}

	/**
	 * Converts the bean's level coordinates with GlobalUtility.getX/getY, then builds the pipe's
	 * sprites and bodies.
	 */
	public static Pipe init(XYBean bean) {
		Pipe pipe = new Pipe(GlobalUtility.getX(bean.getX()),
				GlobalUtility.getY(bean.getY()));

		pipe.init();

		return pipe;
	}

	private void init() {
		mTopPipePhysics = new PipePhysics(this);
		mBottomPipePhysics = new PipePhysics(this);
		mInPipePipePhysics = new PipePhysics(this);
		mInPipePipePhysics2 = new PipePhysics(this);

		// Three frames side by side; reset and clear go back to frame 0. The top atlas is loaded
		// again on each instance init.
		mTextureRegionTop = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasTop, mMixActivity,
						IMG_PIPE_TOP, 0, 0, 3, 1);

		mMixActivity.getEngine().getTextureManager()
				.loadTexture(mBitmapTextureAtlasTop);

		PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
		Scene scene = mMixActivity.getLevelScene();

		mPipeTop = new TiledSprite(mX, mY, mItemSize, mItemSize,
				mTextureRegionTop);

		// The bottom sprite starts mTopSep before the top sprite on the y axis, so the two overlap
		// by that amount.
		mPipeBottom = new Sprite(mX, mY - mTopSep, mItemSize,
				mPipeBottomHeight, mTextureRegionBottom);

		scene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mPipeTop);

		scene.getChild(LevelLayer.BOTTOM.getOrdinal()).attachChild(mPipeBottom);

		// Snap points sit at the two upper corners of the top sprite.
		SnapArea.create(mPipeTop, SnapArea.Position.LEFT_TOP);
		SnapArea.create(mPipeTop, SnapArea.Position.RIGHT_TOP);

		// base rectangle
		float xRectangleContact = mX + (mItemSize - mRectangleContactWidth) * 0.5f;
		// Centred horizontally: e.g. 42 - 39.9 leaves 1.05 on each side.
		mRectangleContact = new Rectangle(xRectangleContact, mY, mRectangleContactWidth,
				mItemSize);

		// Alpha 0 hides it, but it stays attached and can still be reached through
		// getRectangleContact.
		mRectangleContact.setAlpha(0);

		scene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(
				mRectangleContact);

		// Centres the star, e.g. (42 - 21) / 2 = 10.5 on each axis.
		float offsetStar = (mItemSize - mStarSize) * 0.5f;

		mStar = new Sprite(mX + offsetStar, mY + offsetStar, mStarSize,
				mStarSize, mTextureRegionStar);

		mStar.setVisible(false);

		mMixActivity.getLevelScene()
				.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mStar);

		// border right/left
		float xEnd = mX + mItemSize;
		float yEnd = mY + mPhysicsSize;

		// Side walls run from mY to yEnd at the two outer edges; they carry no user data.
		mLineLeft = new Line(mX, mY, mX, yEnd);
		mLineRight = new Line(xEnd, mY, xEnd, yEnd);

		Body bodyLeft = PhysicsFactory.createLineBody(physicsWorld, mLineLeft,
				mObjectFixtureDef);
		Body bodyRight = PhysicsFactory.createLineBody(physicsWorld,
				mLineRight, mObjectFixtureDef);

		PhysicsConnector borderLeftConnector = new PhysicsConnector(mLineLeft, bodyLeft);
		PhysicsConnector borderRightConnector = new PhysicsConnector(mLineRight, bodyRight);

		physicsWorld.registerPhysicsConnector(borderLeftConnector);
		physicsWorld.registerPhysicsConnector(borderRightConnector);

		// bottom collision top
		float quarterItemSize = mItemSize / 4f;
		// The collide lines cover only the middle half of the width, e.g. x+10.5 to x+31.5 for an
		// item size of 42.
		float xCollisionStart = mX + quarterItemSize;
		float xCollisionEnd = xEnd - quarterItemSize;

		mLineCollidesTop = new Line(xCollisionStart, mY, xCollisionEnd, mY);
		mLineCollidesBottom = new Line(xCollisionStart, yEnd, xCollisionEnd,
				yEnd);

		Body bodyCollidesTop = PhysicsFactory.createLineBody(physicsWorld,
				mLineCollidesTop, mObjectFixtureDef);

		// The top line is tagged mTopPipePhysics and the bottom line mBottomPipePhysics, so a
		// contact shows which end was hit.
		bodyCollidesTop.setUserData(mTopPipePhysics);

		Body bodyCollidesBottom = PhysicsFactory.createLineBody(physicsWorld,
				mLineCollidesBottom, mObjectFixtureDef);

		bodyCollidesBottom.setUserData(mBottomPipePhysics);

		PhysicsConnector collidesTopConnector = new PhysicsConnector(
				mLineCollidesTop, bodyCollidesTop);

		PhysicsConnector collidesBottomConnector = new PhysicsConnector(
				mLineCollidesBottom, bodyCollidesBottom);

		physicsWorld.registerPhysicsConnector(collidesTopConnector);
		physicsWorld.registerPhysicsConnector(collidesBottomConnector);

		// block pipe
		mLineBlockPipe = new Line(xCollisionStart, yEnd, xCollisionEnd, yEnd);

		Body bodyBlockPipe = PhysicsFactory.createLineBody(physicsWorld,
				mLineBlockPipe, mObjectFixtureDef);

		bodyBlockPipe.setUserData(PhysicsIdentifier.BLOCK);

		PhysicsConnector blockPipeConnector = new PhysicsConnector(
				mLineBlockPipe, bodyBlockPipe);

		physicsWorld.registerPhysicsConnector(blockPipeConnector);

		// line pipe
		float inPipeMiddleX = mX + mItemSize / 2f;
		float inPipeStartY = yEnd + mPhysicsSize;
		float inPipeEndY = inPipeStartY + mLineInPipeSize;
		float inPipeEndY2 = inPipeEndY + mLineInPipeSize;

		mLineInPipe = new Line(inPipeMiddleX, inPipeStartY, inPipeMiddleX,
				inPipeEndY);

		Body bodyInPipe = PhysicsFactory.createLineBody(physicsWorld,
				mLineInPipe, mObjectFixtureDef);

		bodyInPipe.setUserData(mInPipePipePhysics);

		PhysicsConnector inPipeConnector = new PhysicsConnector(mLineInPipe,
				bodyInPipe);

		physicsWorld.registerPhysicsConnector(inPipeConnector);

		mLineInPipe2 = new Line(inPipeMiddleX, inPipeEndY, inPipeMiddleX,
				inPipeEndY2);

		Body bodyInPipe2 = PhysicsFactory.createLineBody(physicsWorld,
				mLineInPipe2, mObjectFixtureDef);

		bodyInPipe2.setUserData(mInPipePipePhysics2);

		PhysicsConnector inPipeConnector2 = new PhysicsConnector(mLineInPipe2,
				bodyInPipe2);

		physicsWorld.registerPhysicsConnector(inPipeConnector2);

		// Registered only after all bodies and sprites exist.
		ComponentsContainer.add(this);
	}

	/**
	 * Runs on the update thread so bodies are not created during a physics step; the contains
	 * check keeps repeated calls from adding the borders twice.
	 */
	public void createInPipePhysics() {
		mMixActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();

				if (!physicsWorld.getPhysicsConnectorManager().contains(
						mInPipeBorderLeft)) {

					float xEnd = mX + mItemSize;
					// Equals inPipeEndY2 from init, so the slanted borders end where the second
					// centre line ends.
					float yEnd = mY + mPhysicsSize + mPhysicsSize + mLineInPipeSize
							* 2f;

					// Each border runs from a top corner inward by mItemBorderBottom, narrowing
					// the opening toward the bottom.
					mLineInPipeLeft = new Line(mX, mY, mX + mItemBorderBottom,
							yEnd);

					mLineInPipeRight = new Line(xEnd, mY, xEnd
							- mItemBorderBottom, yEnd);

					Body bodyLeft = PhysicsFactory.createLineBody(
							physicsWorld, mLineInPipeLeft, mObjectFixtureDef);

					Body bodyRight = PhysicsFactory.createLineBody(
							physicsWorld, mLineInPipeRight, mObjectFixtureDef);

					mInPipeBorderLeft = new PhysicsConnector(mLineInPipeLeft,
							bodyLeft);

					mInPipeBorderRight = new PhysicsConnector(mLineInPipeRight,
							bodyRight);

					physicsWorld.registerPhysicsConnector(mInPipeBorderLeft);
					physicsWorld.registerPhysicsConnector(mInPipeBorderRight);
				}

				// Set even when the borders already existed.
				setPhysicsCreated(true);
			}
		});
	}

	/**
	 * Defers clear to the update thread; reset, by contrast, calls clear on the caller's thread.
	 */
	public void removeInPipePhysics() {
		mMixActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				clear();
			}
		});
	}

	@Override
	public void destroy() {
		// Frees the vertex buffers of the lines and the contact rectangle, then the top texture
		// buffer.
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineLeft.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineRight.getVertexBuffer());

		// These stay null until createInPipePhysics has run at least once.
		if (mLineInPipeLeft != null) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					mLineInPipeLeft.getVertexBuffer());
		}

		if (mLineInPipeRight != null) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					mLineInPipeRight.getVertexBuffer());
		}

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineCollidesTop.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineCollidesBottom.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mRectangleContact.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineBlockPipe.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineInPipe.getVertexBuffer());

		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mLineInPipe2.getVertexBuffer());

		// unload texture
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				mTextureRegionTop.getTextureBuffer());
	}

	@Override
	public void reset() {
		// Back to frame 0 with the star hidden; clear then drops any in-pipe borders and state.
		mPipeTop.setCurrentTileIndex(0);
		mStar.setVisible(false);
		mCollision = false;

		clear();
	}

	@Override
	public boolean contains(float x, float y) {
		// Hit test uses both sprites; the contact rectangle is not checked.
		return mPipeTop.contains(x, y) || mPipeBottom.contains(x, y);
	}

	/**
	 * Only when the left border is registered are the tile, in-pipe flags, contact flags and
	 * collide list reset; the right border is removed alongside it.
	 */
	private void clear() {
		PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();

		if (physicsWorld.getPhysicsConnectorManager().contains(
				mInPipeBorderLeft)) {
			mPipeTop.setCurrentTileIndex(0);

			mInPipe = false;
			mInPipe2 = false;

			PhysicsUtility.removeConnector(mInPipeBorderLeft);
			PhysicsUtility.removeConnector(mInPipeBorderRight);

			mTopPipePhysics.setInContact(false);
			mBottomPipePhysics.setInContact(false);
			mInPipePipePhysics.setInContact(false);
			mInPipePipePhysics2.setInContact(false);
			mPhysicsCollidesList.clear();
		}

		// Cleared whether or not borders were present.
		setPhysicsCreated(false);
	}

	/**
	 * Shows the star whatever value is passed; only reset hides it again.
	 */
	public void setCollision(boolean collision) {
		this.mCollision = collision;

		mStar.setVisible(true);
	}

	public PipePhysics getBottomPipePhysics() {
		return mBottomPipePhysics;
	}

	public PipePhysics getInPipePipePhysics() {
		return mInPipePipePhysics;
	}

	public PipePhysics getInPipePipePhysics2() {
		return mInPipePipePhysics2;
	}

	/**
	 * Returns the list itself, so changes made by callers act on this pipe's state.
	 */
	public List<PipePhysics> getPhysicsCollidesList() {
		return mPhysicsCollidesList;
	}

	public Sprite getPipeBottom() {
		return mPipeBottom;
	}

	public TiledSprite getPipeTop() {
		return mPipeTop;
	}

	public Rectangle getRectangleContact() {
		return mRectangleContact;
	}

	public PipePhysics getTopPipePhysics() {
		return mTopPipePhysics;
	}

	public boolean isCollision() {
		return mCollision;
	}

	public boolean isInPipe() {
		return mInPipe;
	}

	public boolean isInPipe2() {
		return mInPipe2;
	}

	public boolean isPhysicsCreated() {
		return mPhysicsCreated;
	}

	public void setInPipe(boolean inPipe) {
		this.mInPipe = inPipe;
	}

	public void setInPipe2(boolean inPipe2) {
		this.mInPipe2 = inPipe2;
	}

	public void setPhysicsCreated(boolean physicsCreated) {
		this.mPhysicsCreated = physicsCreated;
	}

}
