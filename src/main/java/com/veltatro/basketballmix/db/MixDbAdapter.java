/*
 * Wraps a single SQLite table that stores a score and an opened flag for each integer id. open
 * must run before any other call, because it creates the helper and sets mDb, which every query
 * uses; close releases the helper. The helper creates the table on first use and drops and
 * recreates it when the version changes. The caller supplies the ids, which are the primary key,
 * so createItem is for new ids and updateItem is for existing ones.
 */
package com.veltatro.basketballmix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MixDbAdapter {

    public static final String ITEM_ID = "id";
    public static final String ITEM_SCORE = "score";
    public static final String ITEM_OPENED = "opened";

    private static final String TAG = "MixDbAdapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "mix";
    /**
     * Raising this number makes onUpgrade drop the table, which erases every stored score.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " (" +
            ITEM_ID + " integer primary key," +
            ITEM_SCORE + " integer not null," +
            ITEM_OPENED + " integer not null);";

    private final Context mCtx;

    private class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            // Keeps the database while it is being created; open also assigns it from
            // getWritableDatabase afterwards.
            MixDbAdapter.this.mDb = db;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("drop table if exists " + DATABASE_TABLE);
            onCreate(db);
        }
    }

    public MixDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the memory db. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (used for cascading)
     * @throws SQLException if the database could be neither opened or created
     */
    public MixDbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        mDbHelper.close();
    }


    public long createItem(int key, int score, boolean opened) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ITEM_ID, key);
        initialValues.put(ITEM_SCORE, score);
        // The opened flag is stored as the integer 1 or 0, which is why the counts and reads
        // compare it with 0.
        initialValues.put(ITEM_OPENED, opened);
        // Returns the new row id, or -1 if the insert fails, for example when the id already
        // exists.
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }

    public long updateItem(int key, int score, boolean opened) {
        ContentValues args = new ContentValues();
        args.put(ITEM_SCORE, score);
        args.put(ITEM_OPENED, opened);
        // Returns the number of rows changed, which is 0 when no row has this id; it is not a row
        // id.
        return mDb.update(DATABASE_TABLE, args, ITEM_ID + "="
                + key, null);
    }

    public boolean deleteItem(long itemId) {
        return mDb.delete(DATABASE_TABLE, ITEM_ID + "=" + itemId, null)
                > 0;
    }

    public boolean deleteAllItems() {
        return mDb.delete(DATABASE_TABLE, null, null)
                > 0;
    }

    public Cursor fetchAllItems() {

        return mDb.query(DATABASE_TABLE, new String[]{ITEM_ID,
                        ITEM_SCORE, ITEM_OPENED}, null,
                null, null, null, ITEM_ID + " ASC");
    }

    public long fetchOpenedItems() {
        // Counts the rows whose opened flag is not 0.
        Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DATABASE_TABLE + " WHERE " + ITEM_OPENED + " != ?", new String[]{"0"});
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }


    public Cursor fetchItem(long rowId) throws SQLException {

        // A distinct query on the primary key yields zero or one row. The cursor is moved to that
        // row, or stays empty when the id is absent.
        Cursor item = mDb.query(true, DATABASE_TABLE, new String[]{ITEM_ID,
                        ITEM_SCORE, ITEM_OPENED}, ITEM_ID + "="
                        + rowId, null,
                null, null, null, null);
        if (item != null) {
            item.moveToFirst();
        }

        return item;
    }

}
