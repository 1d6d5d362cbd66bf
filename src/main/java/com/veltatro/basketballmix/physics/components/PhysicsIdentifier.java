/*
 * Tags stored as Box2D body user data to tell bodies apart.
 */
package com.veltatro.basketballmix.physics.components;

public enum PhysicsIdentifier {
    JUMPER, 
    BALL, 
    LINE, 
    BLOCK, 
    GROUND, 
    TELEPORT;
}
