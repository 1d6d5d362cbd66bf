/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.veltatro.basketballmix;

public final class Manifest {}
