package com.veltatro.basketballmix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
