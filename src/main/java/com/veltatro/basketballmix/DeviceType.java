/*
 * Fixed device classes, each holding a width plus a layout scale and a physics scale. The setters
 * change the shared enum constant, so a change is seen by all code using it.
 */
package com.veltatro.basketballmix;

public enum DeviceType {

    PHONE (240, 1f, 1f),
    TABLET_7 (600, 1.2f, 2.25f),
    TABLET_10 (720, 1.5f, 4f);

    private int mWidth;
    private float mScalePhysics;
    private float mScale;

    /**
     * Mind the order: the second argument is the layout scale and the third is the physics scale.
     */
    private DeviceType(int width, float scale, float scalePhysics) {
        mWidth = width;
        mScale = scale;
        mScalePhysics = scalePhysics;
    }

    public float getScale() {
        return mScale;
    }

    public float getScalePhysics() {
        return mScalePhysics;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public void setScalePhysics(float scalePhysics) {
        mScalePhysics = scalePhysics;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
