/*
 * Places a collectible star in the level and tracks whether it has been hit. The static
 * init(MixActivity) must run first, because it stores the activity, the scaled size and the shared
 * texture region that every later star uses. init(XYBean) then builds one star: its sprite goes on
 * the ELEMENT layer, a static polygon body follows the sprite, and the star joins
 * ComponentsContainer. registerCollision marks the star as hit and fades it out. reset undoes the
 * fade and clears the mark so the level can be replayed.
 */
package com.veltatro.basketballmix.physics.components.star;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.physics.components.SceneComponent;
import com.veltatro.basketballmix.physics.container.ComponentsContainer;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;
import com.veltatro.basketballmix.xml.XYBean;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Star physics implementation
 */
public class Star implements SceneComponent {
    public static final String IMG_STAR = "star_game.png";
    public static final int BITMAP_ATLAS_SIZE = 128;
    public static final int SIZE_STAR = 25;

    /**
     * Shared by all stars and set once by init(MixActivity); the side length of the square sprite
     * in scaled screen units.
     */
    private static float mSize;
    private static MixActivity mMixActivity;
    private Sprite mSpriteStar;
    private boolean mCollision = false;

    private static TextureRegion mTextureRegion;
    /**
     * Density 1, elasticity 0.5 and friction 1; one definition shared by every star body.
     */
    private static final FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 1f);

    private float mX;
    private float mY;

    /**
     * Fades alpha from 1 to 0 over 0.2 seconds; each star keeps its own instance so that reset can
     * unregister and rewind it.
     */
    private AlphaModifier mAlphaModifier = new AlphaModifier(0.2f, 1, 0);


    public Star() {
    }

    protected Star(float x, float y) {
        mX = x;
        mY = y;
    }

    public static void init(MixActivity activity) {
        mMixActivity = activity;
        mSize = GlobalUtility.applyDimension(SIZE_STAR);
        initStar();
    }

    public static Star init(XYBean bean) {
        // The bean coordinates are converted by GlobalUtility before init() clamps them into the
        // play area.
        Star star = new Star(GlobalUtility.getX(bean.getX()), GlobalUtility.getY(bean.getY()));
        star.init();
        return star;
    }

    private static void initStar() {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(BITMAP_ATLAS_SIZE, BITMAP_ATLAS_SIZE,
                TextureOptions.BILINEAR);
        mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mMixActivity, IMG_STAR, 0, 0);
        mMixActivity.getEngine().getTextureManager().loadTexture(atlas);
    }

    private void init() {
        final PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
        // Clamping uses mSize so the whole sprite, not just its corner, stays inside the area.
        mX = GlobalUtility.xInArea(mX, mSize);
        mY = GlobalUtility.yInArea(mY, mSize);
        mSpriteStar = new Sprite(mX, mY, mSize, mSize, mTextureRegion);
        mMixActivity.getLevelScene().getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mSpriteStar);
        // Must come after the sprite is built, because the body shape is derived from the sprite's
        // scaled size.
        final Body body = createStarBody(BodyDef.BodyType.StaticBody, mObjectFixtureDef);
        // Collision code can get the Star back from the body's user data and call
        // registerCollision.
        body.setUserData(this);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(mSpriteStar, body));
        ComponentsContainer.add(this);
    }

    @Override
    public void destroy() {
        BufferObjectManager.getActiveInstance().unloadBufferObject(mSpriteStar.getVertexBuffer());
    }

    @Override
    public void reset() {
        // Removing the modifier before resetting it stops a fade that is still running from
        // continuing after the replay starts.
        mSpriteStar.unregisterEntityModifier(mAlphaModifier);
        mAlphaModifier.reset();
        mSpriteStar.setAlpha(1f);
        mCollision = false;
    }

    @Override
    public boolean contains(float x, float y) {
        return mSpriteStar.contains(x, y);
    }

    /**
     * Creates a five-vertex polygon body shaped like the star sprite.
     */
    private Body createStarBody(BodyDef.BodyType bodyType, FixtureDef objectFixtureDef) {
        // Pixels are turned into physics units at 32 per unit; a 25-pixel sprite gives a
        // half-width of 25 * 0.5 / 32 = 0.39.
        float boundaryHalfWidth = mSpriteStar.getWidthScaled() * 0.5f / 32f;
        float boundaryHalfHeight = mSpriteStar.getHeightScaled() * 0.5f / 32f;
        // With that 0.39 half-size, the upper corners sit at x ±0.22, y 0.35, the side points at y
        // -0.10 and the bottom point at y -0.37, so the pentagon stays inside the sprite's box.
        float boundaryX = 0.56f * boundaryHalfWidth;
        float boundaryY = 0.89f * boundaryHalfHeight;
        float boundaryInnerY = -0.25f * boundaryHalfHeight;
        final Vector2[] vertices = {new Vector2(0, -0.95f * boundaryHalfHeight), new Vector2(boundaryHalfWidth, boundaryInnerY),
                new Vector2(boundaryX, boundaryY), new Vector2(-boundaryX, boundaryY), new Vector2(-boundaryHalfWidth, boundaryInnerY)};
        return PhysicsFactory.createPolygonBody(PhysicsUtility.getPhysicsWorld(), mSpriteStar, vertices, bodyType, objectFixtureDef);
    }

    public void registerCollision() {
        // The flag is set before the fade starts, and it stays true until reset, even after the
        // star is fully transparent.
        mCollision = true;
        mSpriteStar.registerEntityModifier(mAlphaModifier);
    }

    public boolean isCollision() {
        return mCollision;
    }
}
