/*
 * Exposes the analytics table through a content provider with a single path, "analytics", under an
 * authority built from the app's package name. onCreate sets the authority, then the database
 * helper, then the UriMatcher, and the matcher needs the authority to exist already. query,
 * insert, update and delete each match the URI and delegate to AnalyticsDBHelper. A URI that does
 * not match gives null from query and insert and 0 from update and delete. The static authority is
 * also read by AnalyticsEventStore to build its content URI.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.Locale;

/**
 * ContentProvider of the analytics db
 */
public class AnalyticsDBProvider extends ContentProvider {

    private static final String TAG = AnalyticsDBProvider.class.getSimpleName();
    
    private static final int ANALYTICS = 1;

    /**
     * Static and empty until onCreate runs; AnalyticsEventStore builds no content URI while it is
     * empty.
     */
    public static String authority = "";
    private AnalyticsDBHelper dbHelper;

    private UriMatcher uriMatcher;

    /**
     * Obtain the authority from App's package
     */
    private void initializeAuthority() {
        Context context = getContext();
        if (context != null) {
            // Locale.US keeps the lowercasing independent of the device locale. For example,
            // package "com.example.app" gives "com.example.app.database.analyticsdbprovider".
            authority = String.format("%s.database.%s", context.getApplicationContext().getPackageName(), AnalyticsDBProvider.class.getSimpleName().toLowerCase(Locale.US));
        } else {
            throw new NullPointerException("initializeAuthority(): Context is null");
        }
    }

    /**
     * Create database object
     */
    private void initializeDatabase() {
        Context context = getContext();
        if (context != null) {
            dbHelper = new AnalyticsDBHelper(context);

        } else {
            throw new NullPointerException("initializeAuthority(): Context is null");
        }
    }

    /**
     * Create the objects in charge of match the uri
     */
    private void initializeUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only the exact path "analytics" matches. A URI with a trailing row id, such as the one
        // insert returns, matches nothing here.
        uriMatcher.addURI(authority, "analytics", ANALYTICS);
    }

    @Override
    public boolean onCreate() {

        // Stays false unless all three initialization steps finish, so any exception they throw
        // makes onCreate report failure.
        boolean ret = false;
        try {

            initializeAuthority();
            initializeDatabase();
            initializeUriMatcher();

            ret = true;

        } catch (Exception e) {
            GvpLogger.error(TAG, "[onCreate] " + e.getMessage());
        }

        return ret;
    }


    @Override
    public String getType(Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();

        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case ANALYTICS:
                // Collection MIME type, for example
                // "vnd.android.cursor.dir/vnd.<authority>.analytics".
                stringBuilder
                        .append("vnd.android.cursor.dir/")
                        .append("vnd.")
                        .append(AnalyticsDBProvider.authority)
                        .append(".")
                        .append("analytics");
                break;

            default:
                stringBuilder = null;
                break;
        }
        return (stringBuilder != null) ? stringBuilder.toString() : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case ANALYTICS:
                // If sortOrder is null or empty, the helper sorts by _datetime ascending.
                cursor = dbHelper.queryEvents(projection, selection, selectionArgs, sortOrder);
                break;
        }

        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        int uriType = uriMatcher.match(uri);

        long row;
        switch (uriType) {
            case ANALYTICS:
                row = dbHelper.insertEvent(values);
                // A row id of -1 means the insert failed, and then no URI is returned. Row 7 gives
                // "<uri>/7".
                if (row != -1) {
                    result = Uri.parse(uri + "/" + row);
                }
                break;
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;

        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case ANALYTICS:
                result = dbHelper.updateEvents(values, selection, selectionArgs);
                break;
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereClause) {
        int result = 0;

        int uriType = uriMatcher.match(uri);

        switch (uriType) {
            case ANALYTICS:
                // deleteEvents turns a count of 0 into -1. For a matching URI that deletes
                // nothing, this method returns -1; 0 only means the URI did not match.
                result = dbHelper.deleteEvents(where, whereClause);
                break;
        }

        return result;
    }

}
