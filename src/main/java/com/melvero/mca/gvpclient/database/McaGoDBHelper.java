/*
 * Opens the main local database and owns its schema. It creates the channel, program, stream,
 * subscription, favorites, recording and paginated-request tables, then views built by
 * ChannelProvider. Any version change, up or down, drops all of these, empties the app cache
 * directory except its "lib" entry, and recreates the schema empty. The constructor's context is
 * held weakly and is used only to find the cache directory during that wipe.
 */
package com.melvero.mca.gvpclient.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.melvero.mca.gvpclient.util.GvpLogger;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Helper to handle SQLiteDatabase
 */
public class McaGoDBHelper extends SQLiteOpenHelper {

    private static final String TAG = McaGoDBHelper.class.getSimpleName();

    private static final String DB_NAME = "mcago.db";
    /**
     * Changing this value in either direction wipes every table and the cached files on the next
     * open.
     */
    private static final int DB_VERSION = 28;

    /**
     * If the context has been collected by the time of an upgrade, the cache directory is left
     * untouched.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    /**
     * Constructor
     *
     * @param context Application context
     */
    public McaGoDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Walks into directories and passes only non-directory files to delete. The result is false if
     * any delete fails, and true for null.
     */
    public static boolean deleteRecursively(File dir) {
        boolean success = true;

        if (dir != null) {

            System.out.println("deleteFile " + dir.getAbsolutePath());

            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call comes before "&& success" so one failed delete does not
                    // stop the remaining siblings from being visited.
                    success = deleteRecursively(new File(dir, children[i])) && success;
                }
            } else {
                success = dir.delete();
            }

        }
        return success;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {

        if (Build.VERSION.SDK_INT >= 11) {
            // onConfigure runs on every open, before onCreate or onUpgrade. Write-ahead logging
            // lets reads proceed alongside a write.
            db.enableWriteAheadLogging();
            db.execSQL("PRAGMA read_uncommitted = true;");
        }

    }

    /**
     * Views are created after all tables exist. Exceptions are logged and rethrown, so the
     * open fails and nothing partially created is kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {

            GvpLogger.debug(TAG, "[onCreate] create table");

            // All tables are created before the views, because the views are built over them.
            ChannelTable.createChannelTable(db);
            ProgramTable.createProgramTable(db);
            StreamTable.createStreamTable(db);
            SubscribedChannelTable.createSubscribedChannelTable(db);
            FavoritesTable.createFavoritesTable(db);
            PvrRecordingTable.createPvrRecordingTable(db);
            PaginatedRequestsTable.createPaginatedRequestsTable(db);

            GvpLogger.debug(TAG, "[onCreate] finish create table " + db);

            ChannelProvider.createViews(db);

            GvpLogger.debug(TAG, "[onCreate] finish create views " + db);

        } catch (Exception e) {
            GvpLogger.debug(TAG, "[onCreate] Exception creating db " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDatabase(db, oldVersion, newVersion);
    }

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

            // May be null here, in which case clearCache does nothing.
            Context context = contextRef.get();
            clearCache(context);

            ChannelTable.dropChannelTable(db);
            ProgramTable.dropProgramTable(db);
            StreamTable.dropStreamTable(db);
            SubscribedChannelTable.dropSubscribedChannelTable(db);
            FavoritesTable.dropFavoritesTable(db);
            PvrRecordingTable.dropPvrRecordingTable(db);
            PaginatedRequestsTable.dropPaginatedRequestsTable(db);
            ChannelProvider.dropViews(db);

            // The schema is rebuilt empty; none of the old data is carried over.
            onCreate(db);
        }
    }

    private void clearCache(Context context) {

        if (context != null) {
            File directory = context.getApplicationContext().getCacheDir();

            if (directory.exists()) {
                // Only the top-level names are listed; each entry except "lib" is handed to
                // deleteRecursively.
                for (String path: directory.list()) {

                    boolean doNotDeleteFile = path.equals("lib");

                    if (!doNotDeleteFile) {
                        File current = new File(directory, path);
                        deleteRecursively(current);
                    }

                }
            }
        }
    }
}
