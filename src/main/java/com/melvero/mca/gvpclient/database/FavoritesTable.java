package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Create, clear and drop statements for the favorites table.
 */
public final class FavoritesTable {

    /**
     * Create the entire table.
     */
    public static void createFavoritesTable (SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create a no-op. An INTEGER PRIMARY KEY aliases the rowid,
        // so each id is stored once.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites ("
                + " _id INTEGER  PRIMARY KEY " + " ) ");
    }

    /**
     * Clear a table.
     */
    public final static void clearFavoritesTable(SQLiteDatabase db) {
        db.execSQL("DELETE FROM favorites");
    }

    /**
     * Drop a table.
     */
    public static void dropFavoritesTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS favorites");
    }
}
