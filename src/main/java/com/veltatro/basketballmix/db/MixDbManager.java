/*
 * Gives static access to one MixDbAdapter, which is opened on the first init. Until init has run,
 * every method except deleteAllItems returns null, false or 0, or does nothing. saveItem caps the
 * score and inserts a new id. For an existing id, it updates only when the score improves on an
 * opened item, or when the item is not yet opened.
 */
package com.veltatro.basketballmix.db;

import android.app.Activity;
import android.database.Cursor;

import com.veltatro.basketballmix.Constants;

public class MixDbManager {
    private static String TAG = MixDbManager.class.getSimpleName();
    private static MixDbManager mMixDbManager;
    private static MixDbAdapter mDbHelper;
    private static Activity mContext;

    private MixDbManager(Activity context) {
        mContext = context;
        mDbHelper = new MixDbAdapter(mContext);
        mDbHelper.open();
    }

    /**
     * Later calls keep the first activity and database, so a second init is ignored.
     */
    public static void initMemoryDbManager(Activity context) {
        if (mMixDbManager == null) {
            mMixDbManager = new MixDbManager(context);
        }
    }

    public static Integer getItemById(int key) {
        if (mMixDbManager != null) {
            Cursor cursor = mDbHelper.fetchItem(key);
            // Each lookup closes its own cursor once it is read.
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(MixDbAdapter.ITEM_ID));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static Integer getScoreById(int key) {
        if (mMixDbManager != null) {
            Cursor cursor = mDbHelper.fetchItem(key);
            try {
                // A row that exists but is not opened yields null, the same as a missing row.
                if (cursor.moveToFirst() && isOpened(key)) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(MixDbAdapter.ITEM_SCORE));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean isOpened(int key) {
        boolean opened = false;
        if (mMixDbManager != null) {
            Cursor cursor = mDbHelper.fetchItem(key);
            // Reads the opened flag as 0 or nonzero, and a missing row counts as not opened.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(MixDbAdapter.ITEM_OPENED)) != 0) opened = true;
            cursor.close();
        }
        return opened;
    }

    public static boolean deleteAllItems() {
        return mDbHelper.deleteAllItems();
    }

    /**
     * The caller closes the cursor.
     */
    public static Cursor fetchAllItems() {
        if (mMixDbManager != null) {
            return mDbHelper.fetchAllItems();
        }
        return null;
    }

    public static long fetchOpenedItems() {
        if (mMixDbManager != null) {
            return mDbHelper.fetchOpenedItems();
        }
        return 0;
    }

    public static void saveItem(int key, int score, boolean opened) {
        if (mMixDbManager != null) {
            Integer itemKey = getItemById(key);
            // Scores are capped at MAX_STARS, the maximum getScore gives.
            if (score > Constants.MAX_STARS) score = Constants.MAX_STARS;
            if (itemKey == null) {
                mDbHelper.createItem(key, score, opened);
            } else {
                Integer resultScore = getScoreById(key);
                // Reads as (stored score known and new score higher) or item not opened. Example:
                // with a stored score of 2 and the item opened, saving 3 updates the row, while
                // saving 1 keeps the 2. A row that is not opened is overwritten with whatever
                // score and flag are passed.
                if (resultScore != null && score > resultScore || !isOpened(key)) {
                    mDbHelper.updateItem(key, score, opened);
                }
            }
        }
    }

}
