package com.melvero.mca.gvpclient.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Create and drop statements for the paginated requests table.
 */
public final class PaginatedRequestsTable {

    /**
     * Create the entire table.
     */
    public static void createPaginatedRequestsTable (SQLiteDatabase db) {
        // The request id is a text primary key, so a second insert with the same id violates the
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS paginated_requests ( _id TEXT NOT NULL PRIMARY KEY , datetime INTEGER  ) ");
    }

    /**
     * Drop a table.
     */
    public static void dropPaginatedRequestsTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS paginated_requests");
    }
}
