/*
 * Serves search suggestions to the Android search framework as a read-only ContentProvider. Each
 * query takes the search text from the first selection argument and reports it to analytics. It
 * then asks VideoDatabaseHandler to load and read the local video table, returning a cursor over
 * the suggestion columns. Insert, update, delete and getType change nothing and return null or
 * zero.
 */
package com.lordalin.video.stv.globalsearch

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.helper.Logger

class VideoContentProvider : ContentProvider() {

    /**
     * Set in onCreate; query depends on it being set, since the !! throws otherwise.
     */
    private var databaseHandler: VideoDatabaseHandler? = null

    override fun onCreate(): Boolean {
        Logger.info(TAG, "[onCreate] creating VideoContentProvider")
        databaseHandler = VideoDatabaseHandler(context)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        // With no selection arguments the search text is empty.
        val query = selectionArgs?.get(0) ?: ""
        Logger.info(TAG, "[query] uri: $uri query: $query")
        // Analytics needs the application context; without one only an error is logged and the
        // query still goes ahead.
        context?.applicationContext?.let { AnalyticsTracker.sendSearchEvent(it, query) }
                ?: Logger.error(TAG,"[query] can\u00b4t send analytics because context is null")


        // Each name must be a key in VideoDatabaseHandler's projection map; trackId is the one
        // column not defined by the framework.
        val columns = arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_CONTENT_TYPE,
                SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
                SearchManager.SUGGEST_COLUMN_DURATION,
                "trackId"
        )
        return databaseHandler!!.query(query, columns)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    companion object {
        private const val TAG = "VideoContentProvider"
    }
}
