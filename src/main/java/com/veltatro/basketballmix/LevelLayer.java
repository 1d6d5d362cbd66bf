/*
 * Level scene layers; getOrdinal gives the declaration index, from HINT 0 to MENU 6.
 */
package com.veltatro.basketballmix;

public enum LevelLayer {

    HINT,
    LINE,
    BOTTOM,
    ELEMENT,
    SNAP,
    ENERGY,
    MENU;

    public int getOrdinal() {
        return this.ordinal();
    }

}
