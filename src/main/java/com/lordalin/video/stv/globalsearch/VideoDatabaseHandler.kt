/*
 * Backs the search suggestions with a local SQLite table named Videos. query blocks the calling
 * thread while the open helper loads videos for the search text, then reads the table through a
 * query builder whose projection map limits and renames the columns. That read has no filter, so
 * it returns every row in the table at that moment. getTrackId looks up a single row by its intent
 * data id and returns its trackId. The helper and the readable database are opened once when the
 * handler is built, which requires a non-null context.
 */
package com.lordalin.video.stv.globalsearch

import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.provider.BaseColumns
import com.lordalin.video.stv.helper.Logger
import kotlinx.coroutines.runBlocking

/**
 * This creates/opens the database.
 *
 * @param context the Context within which to work
 */
class VideoDatabaseHandler(context: Context?) {

    fun query(query: String, columns: Array<String>): Cursor? {
        // runBlocking makes the load finish before queryVideos runs, so the cursor reflects the
        // data loaded for this search.
        runBlocking {
            dbHelper.loadVideosData(query)
        }
        return queryVideos(columns)
    }

    fun getTrackId(pid: String): String? {
        val builder = SQLiteQueryBuilder()
        builder.projectionMap = projectionMap
        builder.tables = VIDEO_TABLE_NAME
        val columns = arrayOf(
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                "trackId"
        )
        val cursor = builder.query(
                database, columns,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID + "=?",
                arrayOf(pid),
                null, null, null
        )

        Logger.info(TAG, "[getTrackId] returns cursor with value: $cursor")

        var mediaId: String? = null
        // Index 1 is trackId, the second entry in columns; mediaId stays null when no row matches.
        if (cursor != null && cursor.moveToFirst()) {
            mediaId = cursor.getString(1)
        }
        cursor.close()
        return mediaId
    }

    /**
     * Performs a database query.
     *
     * @param columns The columns to include, if null then all are included
     * @return Cursor over all videos
     */
    private fun queryVideos(columns: Array<String>?): Cursor? {
        val builder = SQLiteQueryBuilder()
        builder.projectionMap = projectionMap
        builder.tables = VIDEO_TABLE_NAME
        val cursor = builder.query(
                database, columns, null,
                null, null, null, null
        )
        // An empty result is closed and reported as null instead of an empty cursor, so callers
        // must handle null.
        if (cursor == null) {
            return null
        } else if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }
        Logger.info(TAG, "[query] returns cursor with value: $cursor")
        return cursor
    }

    /**
     * Rebuilt on every access. Maps each requested column name to its SQL expression: _ID is
     * aliased from SQLite's rowid and the others map to themselves, so a requested column missing
     * here is rejected by the query builder.
     */
    private val projectionMap: HashMap<String, String>
        get() {
            val map = HashMap<String, String>()
            map[BaseColumns._ID] = "rowid AS " +
                    BaseColumns._ID
            map[SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID] =
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID
            map[SearchManager.SUGGEST_COLUMN_TEXT_1] =
                    SearchManager.SUGGEST_COLUMN_TEXT_1
            map[SearchManager.SUGGEST_COLUMN_CONTENT_TYPE] =
                    SearchManager.SUGGEST_COLUMN_CONTENT_TYPE
            map[SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR] =
                    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR
            map[SearchManager.SUGGEST_COLUMN_DURATION] =
                    SearchManager.SUGGEST_COLUMN_DURATION
            map[SearchManager.SUGGEST_COLUMN_INTENT_ACTION] =
                    SearchManager.SUGGEST_COLUMN_INTENT_ACTION
            map[SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE] =
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE
            map["trackId"] =
                    "trackId"
            return map
        }

    /**
     * Although declared after the methods, these run at construction in declaration order, and
     * database needs dbHelper to be set first.
     */
    private val dbHelper = VideoDatabaseOpenHelper(context!!)
    private val database: SQLiteDatabase = dbHelper.readableDatabase

    companion object {
        private const val TAG = "VideoDatabaseHandler"
        private const val VIDEO_TABLE_NAME = "Videos"
    }
}
