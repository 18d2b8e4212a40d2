/*
 * Saves, counts, reads and deletes analytics events through the ContentResolver, against the table
 * served by AnalyticsDBProvider. Each method first resolves the content URI, which is built from
 * the provider's static authority and cached in a static field shared by all instances. While that
 * authority is still empty, saving and clearing do nothing, counting returns 0 and reading returns
 * null. Rows are turned back into AnalyticsEvent objects by column position, and the data column
 * is parsed from JSON into a map.
 */
package com.melvero.mca.gvpclient.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Perform CRUD operations on analytics local db table
 */
public class AnalyticsEventStore {

    private static final String TAG = AnalyticsEventStore.class.getSimpleName();

    /**
     * Content Uri of the analytics table, built on first use
     */
    private static Uri cachedUri;

    private final ContentResolver contentResolver;
    /**
     * Holds the application context weakly. Its only use is to initialize ChannelProvider's
     * authority; if the context has been collected, null is passed.
     */
    WeakReference<Context> contextRef;

    /**
     * Constructor
     * 
     * @param context Application context
     */
    public AnalyticsEventStore(Context context) {

        contentResolver = context.getContentResolver();
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    private Uri resolveUri() {
        if (ChannelProvider.authority == null) {
            ChannelProvider.initAuthority(contextRef.get());
        }
        if (cachedUri == null && !TextUtils.isEmpty(AnalyticsDBProvider.authority)) {

            cachedUri = Uri.parse("content://" + AnalyticsDBProvider.authority + "/" + AnalyticsTable.TABLE);
        }
        return cachedUri;
    }

    /**
     * Sends a content values object to the Content Resolver
     * Check @android.content.ContentResolver.insert
     *
     */
    public void saveEvent(AnalyticsEvent analyticsEvent) {
            
            if (resolveUri() != null) {
                //First, we create a new ContentValues object that will serve as
                //the vehicle with which will transport all the data to save to
                //the database.
                ContentValues contentValues = new ContentValues();
                contentValues.put(AnalyticsTable.EVENT_TYPE, analyticsEvent.event);
                contentValues.put(AnalyticsTable.DATETIME, analyticsEvent.timestamp);
                contentValues.put(AnalyticsTable.DATA, analyticsEvent.dataStr);
                contentResolver.insert(resolveUri(), contentValues);
            }
    }

    /**
     * Retrieves the current count of events
     *
     */
    public int countEvents() {

        int count = 0;

        if (resolveUri() != null) {

            // The projection goes into the SELECT list, so the query returns one row holding the
            // number of rows; _eventtype is NOT NULL, so no row is left out of the count.
            String[] PROJECTIONS = new String[] { "count(" + AnalyticsTable.EVENT_TYPE + ")" };

            Cursor cursor = contentResolver.query(resolveUri(), PROJECTIONS, null, null, null);
            if (cursor != null) {
                // Read the data
                if (cursor.moveToFirst()) {
                    // count stays 0 when the cursor is null or has no row.
                    count = cursor.getInt(0);
                }
                cursor.close();
            }
        }

        return count;
    }

    public List<AnalyticsEvent> getAllEvents() {
        
            // Returns null, not an empty list, when there is no URI or no cursor. An empty list
            // means the table has no rows.
            if (resolveUri() == null)
                return null;

            // A null projection selects every column, and the helper's default sort returns the
            // events oldest first.
            Cursor cursor = contentResolver.query(resolveUri(), null, null, null, null);

            if (cursor != null) {

                List<AnalyticsEvent> events = readEvents(cursor);

                cursor.close();

                return events;

            }

            return null;
    }

    private List<AnalyticsEvent> readEvents(Cursor cursor) {

        List<AnalyticsEvent> events = new ArrayList<>();

        // read the results into a collection
        while (cursor.moveToNext()) {

            // The positions follow the column order in AnalyticsTable.createTable: _datetime is 0,
            // _eventtype is 1, _data is 2. Reordering those columns breaks this read.
            String eventtype = cursor.getString(1);
            long timestamp = cursor.getLong(0);
            String data = cursor.getString(2);
            HashMap dataMap = null;
            try {
                // If parsing throws, the stack trace is printed and the event is still added with
                // a null map.
                dataMap = JsonHelper.fromJson(data, HashMap.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            AnalyticsEvent event = new AnalyticsEvent(EventCollection.fromString(eventtype), timestamp, dataMap);
            events.add(event);
        }

        Log.d(TAG, "[ANALYTICS] " + events);

        return events;

    }

    /**
     * Deletes every row whose _datetime is at or before the timestamp; a timestamp of 1000 gives
     * the clause "_datetime <= 1000".
     */
    public void clearEvents(long timestamp) {
        
        Log.w(TAG, "[clearEvents] Cleaning events with timestamp lower or equal than " + timestamp);

            if (resolveUri() == null)
                return;

            int count = contentResolver.delete(resolveUri(), AnalyticsTable.DATETIME + " <= " + timestamp, null);

            // The helper reports -1 when nothing was deleted, so this log can show "-1 rows".
            Log.i(TAG, "[clearEvents] " + count + " rows were deleted");
    }

}
