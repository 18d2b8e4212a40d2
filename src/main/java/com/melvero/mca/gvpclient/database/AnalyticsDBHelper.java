package com.melvero.mca.gvpclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.melvero.mca.gvpclient.util.GvpLogger;

/**
 * Helper to handle SQLiteDatabase Analytics
 */
public class AnalyticsDBHelper extends SQLiteOpenHelper {

    private static final String TAG = AnalyticsDBHelper.class.getSimpleName();

    private static final String DB_NAME = "analytics.db";
    /**
     * Changing this number in either direction drops the analytics table and loses every stored
     * event.
     */
    private static final int DB_VERSION = 2;

    /**
     * Constructor
     *
     * @param context Application context
     */
    public AnalyticsDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs on every open, before onCreate or onUpgrade. Write-ahead logging needs API 11 or
     * higher.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {

        if (Build.VERSION.SDK_INT >= 11) {
            db.enableWriteAheadLogging();
            db.execSQL("PRAGMA read_uncommitted = true;");
        }

    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Errors are logged at debug level and rethrown, so the open fails and is retried later.
        try {

            GvpLogger.debug(TAG, "[onCreate] create table");

            AnalyticsTable.createTable(db);

            GvpLogger.debug(TAG, "[onCreate] finish create table " + db);

        } catch (Exception e) {
            GvpLogger.debug(TAG, "[onCreate] Exception creating db " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, newVersion);
    }

    /**
     * Without this override, SQLiteOpenHelper throws on a downgrade. Here a downgrade is treated
     * like an upgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, newVersion);
    }

    /**
     * Destroy and create all database tables
     */
    private void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            GvpLogger.debug(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", destroy all data");

            AnalyticsTable.dropTable(db);

            // Recreates the table empty. No migration of old rows is attempted.
            onCreate(db);
        }
    }

    /**
     * Update the data on the db
     *
     * @param values values to be updated
     * @param selection selection statement
     * @param selectionArgs selection arguments
     * @return the number of affected rows
     */
    int updateEvents(ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        return db.update(AnalyticsTable.TABLE, values, selection, selectionArgs);
    }

    /**
     * Delete the data on the specified table
     *
     * @param where filter which data will be deleted
     * @param whereClause delete arguments
     * @return the number of affected rows, or -1 if no row was deleted
     */
    int deleteEvents(String where, String[] whereClause) {

        SQLiteDatabase db = getWritableDatabase();

        int result = db.delete(AnalyticsTable.TABLE , where, whereClause);

        // Callers see -1, never 0, when nothing matched.
        if (result == 0) result = -1;

        return result;
    }


    /**
     * Insert an event, replacing any conflicting row
     *
     * @param values values to be inserted
     * @return the row id of the new row, or -1 on error
     */
    long insertEvent(ContentValues values) {
        
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();

            // Returns -1 on failure, for example when a NOT NULL column is missing from values.
            return sqLiteDatabase.insertWithOnConflict(AnalyticsTable.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

    }


    /**
     * Query the requested data
     *
     * @param projection column or list of column if a specific one is needed
     * @param selection selection arguments
     * @param selectionArgs arguments
     * @param sortOrder sort column or columns
     */
    Cursor queryEvents(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        

            // With no sort order given, events come back oldest first by _datetime.
            if (sortOrder == null || sortOrder.isEmpty()) {
                sortOrder = AnalyticsTable.DATETIME + " " + "ASC" + " ";
            }

            SQLiteDatabase db = getReadableDatabase();

            return db.query(AnalyticsTable.TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

}
