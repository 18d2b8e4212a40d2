/*
 * Holds the analytics table name and its three column names, and runs the SQL that creates or
 * drops the table. Columns are created in the order _datetime, _eventtype, _data, and
 * AnalyticsEventStore reads rows by those positions. IF NOT EXISTS and IF EXISTS make repeated
 * calls harmless.
 */
package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Schema of the analytics table
 */
public final class AnalyticsTable {

    public static final String TABLE = "analytics";

    public static final String DATETIME = "_datetime";

    public static final String EVENT_TYPE = "_eventtype";

    public static final String DATA = "_data";

    /**
     * The table has no primary key or unique constraint, so identical events are stored as
     * separate rows. _data is the only column allowed to be null.
     */
    public static void createTable(SQLiteDatabase db) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder
                .append("CREATE TABLE IF NOT EXISTS ").append(TABLE).append(" ")
                .append("( ")
                .append(DATETIME).append(" ").append("DATETIME").append(" ").append("NOT NULL").append(" ")
                .append(",").append(" ")
                .append(EVENT_TYPE).append(" ").append("TEXT").append(" ").append("NOT NULL")
                .append(",").append(" ")
                .append(DATA).append(" ").append("TEXT")
                .append("  ").append(")").append(" ");

        db.execSQL(stringBuilder.toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

}
