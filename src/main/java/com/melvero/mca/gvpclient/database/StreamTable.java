/*
 * Creates and drops the streams table, whose rows are keyed by stream id, channel and EPG version
 * and indexed on channel_id for lookups by channel.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stream table creation and drop statements.
 */
public final class StreamTable {

    /**
     * Create the entire table.
     */
    public static void createStreamTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS streams ( _id INTEGER NOT NULL , channel_id INTEGER NOT NULL , url TEXT , quality INTEGER , type INTEGER , epg_version INTEGER NOT NULL ,  PRIMARY KEY  ( _id, channel_id, epg_version )  ) ");

        // There is no IF NOT EXISTS here, so a second run throws even though table creation is
        // tolerated.
        db.execSQL("CREATE INDEX stream_table_channel_id_index ON streams ( channel_id ) ");
    }

    /**
     * Drop a table.
     */
    public static void dropStreamTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS streams");

        db.execSQL("DROP INDEX IF EXISTS stream_table_channel_id_index");
    }
}
