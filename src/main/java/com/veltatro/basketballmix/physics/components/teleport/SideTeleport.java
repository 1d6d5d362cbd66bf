/*
 * Lists every teleport end as a colour and the side it faces: four colours times four sides. Each
 * end has an image name and the impulse given when it is used. Top impulses point up with base 60,
 * bottom impulses point down with base 20, and left and right impulses use 40. Each base value is
 * scaled by applyDimension and by the device type's physics scale. The static init loads one
 * texture per constant, and must run before getTextureRegion is used, because until then it
 * returns null.
 */
package com.veltatro.basketballmix.physics.components.teleport;

import com.badlogic.gdx.math.Vector2;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.utils.GlobalUtility;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public enum SideTeleport {
    TOP_BLUE("teleport_top_blue.png", new Vector2(0f, Data.IMPULSE_TOP)),
    BOTTOM_BLUE("teleport_bottom_blue.png", new Vector2(0f, -Data.IMPULSE_BOTTOM)),
    LEFT_BLUE("teleport_left_blue.png", new Vector2(-Data.IMPULSE_HORIZONTAL, 0f)),
    RIGHT_BLUE("teleport_right_blue.png", new Vector2(Data.IMPULSE_HORIZONTAL, 0f)),
    TOP_LIGHT_BLUE("teleport_top_light_blue.png", new Vector2(0f, Data.IMPULSE_TOP)),
    BOTTOM_LIGHT_BLUE("teleport_bottom_light_blue.png", new Vector2(0f, -Data.IMPULSE_BOTTOM)),
    LEFT_LIGHT_BLUE("teleport_left_light_blue.png", new Vector2(-Data.IMPULSE_HORIZONTAL, 0f)),
    RIGHT_LIGHT_BLUE("teleport_right_light_blue.png", new Vector2(Data.IMPULSE_HORIZONTAL, 0f)),
    TOP_ORANGE("teleport_top_orange.png", new Vector2(0f, Data.IMPULSE_TOP)), 
    BOTTOM_ORANGE("teleport_bottom_orange.png", new Vector2(0f, -Data.IMPULSE_BOTTOM)), 
    LEFT_ORANGE("teleport_left_orange.png", new Vector2(-Data.IMPULSE_HORIZONTAL, 0f)), 
    RIGHT_ORANGE("teleport_right_orange.png", new Vector2(Data.IMPULSE_HORIZONTAL, 0f)),
    TOP_GREEN("teleport_top_green.png", new Vector2(0f, Data.IMPULSE_TOP)),
    BOTTOM_GREEN("teleport_bottom_green.png", new Vector2(0f, -Data.IMPULSE_BOTTOM)),
    LEFT_GREEN("teleport_left_green.png", new Vector2(-Data.IMPULSE_HORIZONTAL, 0f)),
    RIGHT_GREEN("teleport_right_green.png", new Vector2(Data.IMPULSE_HORIZONTAL, 0f));

    /**
     * The magnitudes sit in a nested interface because an enum constant's arguments cannot use the
     * enum's own static fields, which are not yet set. Interface fields are implicitly static
     * final and are set when Data is first touched, which is before the constant vectors are
     * built.
     */
    private interface Data {
        float IMPULSE_TOP = GlobalUtility.applyDimension(60f) * GlobalUtility.getDeviceType().getScalePhysics();
        float IMPULSE_BOTTOM = GlobalUtility.applyDimension(20f) * GlobalUtility.getDeviceType().getScalePhysics();
        float IMPULSE_HORIZONTAL = GlobalUtility.applyDimension(40f) * GlobalUtility.getDeviceType().getScalePhysics();
    }

    private String mImage;
    private Vector2 mImpulse;
    private TextureRegion mTextureRegion;
    /**
     * Used as both width and height of each per-constant texture atlas.
     */
    public static int TELEPORT_SIZE = 128;

    SideTeleport(String image, Vector2 impulse) {
        mImage = image;
        mImpulse = impulse;
    }

    public static void init() {
        MixActivity context = GlobalUtility.getContext();
        for (SideTeleport sideTeleport : SideTeleport.values()) {
            // One 128x128 atlas is made per constant, and each image is placed at its origin, so
            // every image must fit within 128 pixels.
            BitmapTextureAtlas atlas = new BitmapTextureAtlas(TELEPORT_SIZE, TELEPORT_SIZE,
                    TextureOptions.BILINEAR);
            sideTeleport.setTextureRegion(BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, context, sideTeleport.getImage(), 0, 0));
            context.getEngine().getTextureManager().loadTexture(atlas);
        }
    }

    public String getImage() {
        return mImage;
    }

    /**
     * Returns the stored vector itself, not a copy, so any change a caller makes persists for
     * every later use of that constant.
     */
    public Vector2 getImpulse() {
        return mImpulse;
    }

    public TextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public void setTextureRegion(TextureRegion textureRegion) {
        mTextureRegion = textureRegion;
    }
}
