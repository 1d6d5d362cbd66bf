/*
 * Keeps a single ball as static state: the sprite that doubles as a touch button, its placed
 * position, and the Box2D connector that exists only while the level is playing. `init` must run
 * first, because every other static method dereferences the shared instance. A typical cycle is
 * `nest` to attach the sprite, `setPosition` to place it, and `play` to create a dynamic circle
 * body that then drives the sprite. `reset` then drops that body and returns the sprite to its
 * placed spot.
 */
package com.veltatro.basketballmix.physics.components;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.veltatro.basketballmix.LevelLayer;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.menu.scene.game.GameSceneMenu;
import com.veltatro.basketballmix.ui.GameSceneButton;
import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.utils.PhysicsUtility;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Ball {
    public static final int ITEM_SIZE = 32;

    public static final String IMG_BALL = "ball.png";
    
    private static Ball mBall;
    
    /**
     * Density 1, elasticity 0.5, friction 1, in the argument order of AndEngine's
     * `createFixtureDef`.
     */
    private FixtureDef mObjectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 1f);
    
    /**
     * Null until `play` and again after `reset`; `movePosition` and `reset` check it to tell
     * whether the ball is currently simulated.
     */
    private PhysicsConnector mPhysicsConnector;
    
    private MixActivity mMixActivity;
    
    private GameSceneButton mGameSceneButton;
    
    private float mItemSize;
    
    /**
     * The placed position is kept so that `reset` can put the sprite back after physics has moved
     * it.
     */
    private float mX;
    
    private float mY;
    
    /**
     * Cleared by `reset`; otherwise set from outside through `setFirstContact`.
     */
    private boolean mFirstContact = false;
    
    private Ball(MixActivity pMixActivity) {
        mMixActivity = pMixActivity;
    }

    /**
     * Replaces any earlier instance, so a sprite fetched through `getSprite` before a later call
     * still refers to the old ball.
     */
    public static void init(MixActivity pMixActivity) {
        mBall = new Ball(pMixActivity);
        
        mBall.init();
    }

    private void init() {
        mItemSize = GlobalUtility.applyDimension(ITEM_SIZE);

        // The ball image is loaded at the atlas origin, so it has to fit within 128 by 128 pixels.
        BitmapTextureAtlas ballAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR);

        TextureRegion ballTextureRegion = BitmapTextureAtlasTextureRegionFactory.
                                            createFromAsset(ballAtlas, mMixActivity, IMG_BALL, 0, 0);
        mMixActivity.getEngine().getTextureManager().loadTexture(ballAtlas);

        mGameSceneButton = new GameSceneButton(0, 0, mItemSize, mItemSize, ballTextureRegion) {
            @Override
            public void doAction() {
                // Tapping the ball runs the same action as the menu's play button.
                GameSceneMenu.MenuConstants.PLAY.getGameMenuButton().doAction();
            }
        };
    }
    
    public static void nest() {
        Scene scene = mBall.mMixActivity.getLevelScene();        
        scene.registerTouchArea(mBall.mGameSceneButton);
        scene.getChild(LevelLayer.ELEMENT.getOrdinal()).attachChild(mBall.mGameSceneButton);
    }
    
    public static void setPosition(final float pX, final float pY) {
        // Stores the values returned by `xInArea`/`yInArea` with the item size, not the raw input,
        // so `reset` restores this adjusted spot.
        mBall.mX = GlobalUtility.xInArea(pX, mBall.mItemSize);
        mBall.mY = GlobalUtility.yInArea(pY, mBall.mItemSize);
        mBall.mGameSceneButton.setPosition(mBall.mX, mBall.mY);
    }
    
    public static void reset() {
        setFirstContact(false);
        if (mBall.mPhysicsConnector != null) {
            PhysicsUtility.removeConnector(mBall.mPhysicsConnector);
            // While the connector was registered the body moved the sprite; without this line the
            // sprite would stay wherever the body left it.
            mBall.mGameSceneButton.setPosition(mBall.mX, mBall.mY);
            mBall.mPhysicsConnector = null;
        }
    }
    
    public static void movePosition(final float pX, final float pY) {
        if (mBall.mPhysicsConnector != null) {
            // pixels to physics-world meters
            mBall.mPhysicsConnector.getBody().setTransform(
                    pX / 32.0f,
                    pY / 32.0f, 0);
        }
    }
    
    public static void play() {
        mBall.updatePhysics();
    }

    private void updatePhysics() {
        final PhysicsWorld physicsWorld = PhysicsUtility.getPhysicsWorld();
        
        // The body is built from the sprite's current position and size, so `setPosition` must
        // come before `play`.
        final Body bodyBall = PhysicsFactory.createCircleBody(physicsWorld, mGameSceneButton,
                BodyDef.BodyType.DynamicBody, mObjectFixtureDef);
        // Lets code that reads body user data identify this body as the ball.
        bodyBall.setUserData(PhysicsIdentifier.BALL);
        
        mPhysicsConnector = new PhysicsConnector(mGameSceneButton, bodyBall);
        physicsWorld.registerPhysicsConnector(mPhysicsConnector);
    }

    public static GameSceneButton getSprite() {
        return mBall.mGameSceneButton;
    }

    public static PhysicsConnector getPhysicsConnector() {
        return mBall.mPhysicsConnector;
    }

    public static boolean isFirstContact() {
        return mBall.mFirstContact;
    }

    public static void setFirstContact(boolean pFirstContact) {
        mBall.mFirstContact = pFirstContact;
    }

    public static float getItemSize() {
        return mBall.mItemSize;
    }
}
