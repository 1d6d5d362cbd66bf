/*
 * Stores the music on/off setting in a private SharedPreferences file named after this class, and
 * defaults to on. putMusic writes with commit, so it blocks until the value is saved and returns
 * whether the write succeeded.
 */
package com.veltatro.basketballmix.audio;

import android.content.Context;
import android.content.SharedPreferences;

public class Options {
    private static final String DEFENDCASTLE_OPTIONS = Options.class.getName();
    private static final String OPT_MUSIC = "music";
    private static final boolean OPT_MUSIC_DEF = true;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(DEFENDCASTLE_OPTIONS, Context.MODE_PRIVATE);
    }

    public static boolean getMusic(Context context) {
        return getPreferences(context).getBoolean(OPT_MUSIC, OPT_MUSIC_DEF);
    }

    public static boolean putMusic(Context context, boolean value) {
        return getPreferences(context).edit().putBoolean(OPT_MUSIC, value).commit();
    }
}
