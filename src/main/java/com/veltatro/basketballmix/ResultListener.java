/*
 * Keeps the progress of the current level in one static instance that every static method reads,
 * so init must run before reset, the register calls or the getters. reset takes the pipe and star
 * totals from the activity's current level and zeroes the counters. registerPipe and registerStar
 * count hits during play, checkPipe reports when every pipe has been hit, and getScore turns the
 * stars collected into a rating out of MAX_STARS.
 */
package com.veltatro.basketballmix;

import com.veltatro.basketballmix.utils.GlobalUtility;
import com.veltatro.basketballmix.xml.Level;

/** Результат игрового процесса */
public class ResultListener {
    private static ResultListener mResultListener;
    private MixActivity mMixActivity;
    private int mPipeCount;
    private int mPipeFullCount;
    private int mStarCount;
    private int mStarFullCount;

    public ResultListener(MixActivity mixActivity) {
        mMixActivity = mixActivity;
    }

    public static void init(MixActivity mixActivity) {
        mResultListener = new ResultListener(mixActivity);
    }

    /** Перенастройка для игры */
    public static void reset() {
        Level level = mResultListener.mMixActivity.getLevel();
        // With no level loaded, the totals from the previous reset stay in place and only the
        // counters are zeroed.
        if (level != null) {
            mResultListener.mPipeFullCount = level.getPipeList().size();
            mResultListener.mStarFullCount = level.getStarList().size();
        }
        mResultListener.mPipeCount = 0;
        mResultListener.mStarCount = 0;
    }

    public static void registerPipe() {
        mResultListener.mPipeCount += 1;
    }

    /** Уровень завершен (попали в кольцо) */
    public static boolean checkPipe() {
        return mResultListener.mPipeCount >= mResultListener.mPipeFullCount;
    }

    /** Звезда подобрана */
    public static void registerStar() {
        mResultListener.mStarCount += 1;
        // Clamped so that a repeated pickup cannot push the count above the level's total, which
        // keeps the ratio in getScore at most 1.
        if (mResultListener.mStarCount > mResultListener.mStarFullCount) {
            mResultListener.mStarCount = mResultListener.mStarFullCount;
        }
    }

    /** Подсчёт звёзд */
    public static int getScore() {
        int starFound = getStarCount();
        int starFull = getStarFullCount();
        // A level without stars always earns the full MAX_STARS.
        if (starFull == 0) {
            return Constants.MAX_STARS;
        }
        int score = GlobalUtility.roundDown(Constants.MAX_STARS * (double) starFound / starFull);
        // When rounding down gives 0 but at least one star was found, the player still gets one
        // star.
        if (starFound != 0 && score == 0) {
            score = 1; // at least one :)
        }
        return score;
    }

    public static int getStarCount() {
        return mResultListener.mStarCount;
    }

    public static int getStarFullCount() {
        return mResultListener.mStarFullCount;
    }
}
