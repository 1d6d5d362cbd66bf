/*
 * Contract for placed level pieces: teardown, reset and point hit-testing.
 */
package com.veltatro.basketballmix.physics.components;

public interface SceneComponent {
    void destroy();
    void reset();
    boolean contains(float pX, float pY) ;
}
