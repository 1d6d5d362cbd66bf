/*
 * Width and height selector values (0 and 1) and the maximum star count.
 */
package com.veltatro.basketballmix;

public interface Constants {

    static final int WIDTH = 0;
    static final int HEIGHT = 1;

    static final int MAX_STARS = 3;

}
