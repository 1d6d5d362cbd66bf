/*
 * Plays the game's sound effects and looping background music through the engine, all through one
 * static instance created by init. init loads one Sound per SoundAsset into a map, and playSound
 * looks effects up there. Music is built from the name last passed to playMusic(String):
 * createMusic stops and releases any old track before it loads a new looping one, destroyMusic
 * only stops the track, and playMusic() or restoreMusic later rebuild or resume it. The stored
 * music option gates both the effects and the music.
 */
package com.veltatro.basketballmix.audio;

import android.content.Context;
import android.util.Log;

import com.veltatro.basketballmix.audio.sound.SoundAsset;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

public class SoundAdapter {
    public static final String TAG = "SoundAdapter";

    private static SoundAdapter mSoundAdapter;
    private Map<SoundAsset, Sound> mSoundAssetMap = new HashMap<>();
    private Context mContext;
    private Engine mEngine;
    private Music mMusic;
    private String mMusicName;
    /**
     * True once destroyMusic has stopped the track; createMusic rebuilds a stopped track rather
     * than resuming it with play.
     */
    private boolean isDestroyed = false;

    private SoundAdapter(Context context, Engine engine) {
        this.mContext = context;
        this.mEngine = engine;
    }

    /**
     * Создание адаптера при запуске BaseGameActivity
     */
    public static void init(Context context, Engine engine) {
        mSoundAdapter = new SoundAdapter(context, engine);
        mSoundAdapter.init();
    }

    private void init() {
        for (SoundAsset asset : SoundAsset.values()) {
            try {
                Sound sound = SoundFactory.createSoundFromAsset(
                        mEngine.getSoundManager(), mContext, asset.getValue());

                mSoundAssetMap.put(asset, sound);
            } catch (final IOException e) {
                Debug.e(e);
            }
        }
    }

    /**
     * Проиграть клип
     *
     * @param soundAsset - объект SoundAsset
     * @see SoundAsset
     */
    public static void playSound(final SoundAsset soundAsset) {
        // Effects follow the same music option as the background track.
        if (Options.getMusic(mSoundAdapter.mContext)) {
            mSoundAdapter.mSoundAssetMap.get(soundAsset)
                    .play();
        }
    }

    public static void createMusic() {
        if (mSoundAdapter == null) {
            return;
        }
        if (!Options.getMusic(mSoundAdapter.mContext)) {
            return;
        }
        try {
            //Destroy old music
            if (mSoundAdapter.mMusic != null && !mSoundAdapter.isDestroyed) {
                mSoundAdapter.mMusic.stop();
            }
            if (mSoundAdapter.mMusic != null) {
                mSoundAdapter.mMusic.release();
            }
            //Create and play
            mSoundAdapter.mMusic = MusicFactory.createMusicFromAsset(mSoundAdapter.mEngine.getMusicManager(), mSoundAdapter.mContext, mSoundAdapter.mMusicName);
            mSoundAdapter.mMusic.setLooping(true);
            mSoundAdapter.mMusic.play();
            mSoundAdapter.isDestroyed = false;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Уничтожение музыки - используется при сворачивании окна в
     * BaseGameActivity - чтобы не было посторонних звуков на заднем фоне
     */
    public static void destroyMusic() {
        if (mSoundAdapter != null && mSoundAdapter.mMusic != null
                && !mSoundAdapter.isDestroyed) {
            mSoundAdapter.mMusic.stop();
            mSoundAdapter.isDestroyed = true;
        }
    }

    /**
     * Запуск музыки, если она остановлена
     */
    public static void playMusic() {
        if (mSoundAdapter == null) {
            return;
        }
        if (Options.getMusic(mSoundAdapter.mContext)) {
            // A missing or stopped track is recreated, while a paused or playing one just resumes.
            if (mSoundAdapter.mMusic == null || mSoundAdapter.isDestroyed) {
                createMusic();
            } else {
                mSoundAdapter.mMusic.play();
            }
        } else {
            // With the option off, an existing track is paused rather than released, so a later
            // call with the option on resumes it with play.
            if (mSoundAdapter.mMusic != null) {
                mSoundAdapter.mMusic.pause();
            }
        }

    }

    public static void restoreMusic() {
        if (mSoundAdapter != null && mSoundAdapter.mMusicName != null) {
            if (Options.getMusic(mSoundAdapter.mContext)) {
                playMusic(mSoundAdapter.mMusicName);
            }
        }
    }

    public static void playMusic(String musicName) {
        // The name is stored first because createMusic and restoreMusic load the track from it.
        mSoundAdapter.mMusicName = musicName;
        createMusic();
    }

}
