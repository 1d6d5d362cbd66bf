/*
 * Possible game states: OPENED, STARTED, NEXT_LEVEL and COMPLETED.
 */
package com.veltatro.basketballmix;

public enum GameStatus {
    OPENED,
    STARTED,
    NEXT_LEVEL,
    COMPLETED
}
