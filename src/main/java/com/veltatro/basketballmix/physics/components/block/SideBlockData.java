/*
 * Mutable holder of one orientation's sprite width, height and texture region. `Block.initSide`
 * writes all three once at startup, and each `Block` reads them when building its sprite and body,
 * so they are zero and null until then.
 */
package com.veltatro.basketballmix.physics.components.block;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SideBlockData {
    private float mSpriteWidth;
    
    private float mSpriteHeight;
    
    private TextureRegion mTextureRegion;

    public SideBlockData() {
        
    }

    public float getSpriteHeight() {
        return mSpriteHeight;
    }

    public float getSpriteWidth() {
        return mSpriteWidth;
    }

    public TextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public void setSpriteHeight(float pSpriteHeight) {
        mSpriteHeight = pSpriteHeight;
    }

    public void setSpriteWidth(float pSpriteWidth) {
        mSpriteWidth = pSpriteWidth;
    }

    public void setTextureRegion(TextureRegion pTextureRegion) {
        mTextureRegion = pTextureRegion;
    }
}
