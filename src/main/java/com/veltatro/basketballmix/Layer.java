/*
 * Scene layers; getOrdinal gives each its index: BACKGROUND 0, ELEMENT 1, MENU 2.
 */
package com.veltatro.basketballmix;

public enum Layer {

    BACKGROUND, ELEMENT, MENU;

    public int getOrdinal() {
        return this.ordinal();
    }

}
