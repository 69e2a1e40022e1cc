/*
 * Keeps favourite channel ids in a one-column SQLite table whose primary key holds each id at most
 * once. isFavorite looks one id up, and toggle flips it by that check followed by a delete or an
 * insert. The methods synchronize on this helper, so a toggle's check and change are not
 * interleaved with another call through the same instance.
 */
package com.caltevel.live.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite channels, by channel id, in SQLite.
 */
public final class FavoriteDb extends SQLiteOpenHelper {
    FavoriteDb(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fav (id TEXT PRIMARY KEY)");
    }

    /**
     * Version 1 is the only schema passed to the helper, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean isFavorite(String channelId) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM fav WHERE id = ?", new String[]{channelId});
        try {
            // moveToFirst is true only when a row matched the id.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Adds or removes the channel; true when it is now a favourite. */
    public synchronized boolean toggle(String channelId) {
        if (isFavorite(channelId)) {
            getWritableDatabase().delete("fav", "id = ?", new String[]{channelId});
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id", channelId);
        getWritableDatabase().insert("fav", null, values);
        return true;
    }

    public synchronized void release() {
        // Closes the helper's open database; a later getReadableDatabase or getWritableDatabase
        // call opens it again.
        close();
    }
}
