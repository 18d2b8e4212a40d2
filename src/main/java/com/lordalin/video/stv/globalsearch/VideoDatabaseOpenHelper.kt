/*
 * Keeps an SQLite full-text-search table of video suggestion rows, shaped with the platform
 * SearchManager suggestion columns, and refills it for each query. loadVideosData clears the
 * table, starts a remote search through VideoSearchManager, and suspends until the search callback
 * has written the returned items in one transaction. Each row's image, year, duration and intent
 * action are derived from the catalog item by the helper methods below. Every statement runs
 * through the database reference captured in onCreate or onOpen, so the helper must have been
 * opened before a load; otherwise those calls do nothing.
 */
package com.lordalin.video.stv.globalsearch

import android.app.SearchManager
import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoImages
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.SpotlightHelper
import com.lordalin.video.stv.globalsearch.SearchManager as VideoSearchManager
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking

/**
 * Any version change, up or down, drops the table and recreates it empty, so stored rows never
 * survive a schema change.
 */
class VideoDatabaseOpenHelper(private val mContext: Context)
    : SQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Set only by the open callbacks and read by every query method; null until the framework has
     * opened or created the database.
     */
    private var database: SQLiteDatabase? = null

    companion object {

        // Log tag
        private const val TAG = "VideoDatabaseOpenHelper"
        // Database name
        private const val DATABASE_NAME = "video_database_leanback"
        // Table name
        private const val TABLE_NAME = "Videos"
        // DATABASE version
        private const val DATABASE_VERSION = 3
        // Column holding the track id of each content
        private const val SUGGEST_COLUMN_TRACK_ID = "trackId"
        // Intent action for Netflix contents
        private const val GLOBAL_SEARCH_NETFLIX = "GLOBAL_SEARCH_NETFLIX"
        // Intent action for the rest of contents
        private const val SEARCH_ACTION = "GLOBAL_SEARCH"

    }

    // sql sentence to create database table
    private val createTableSql =
            "CREATE VIRTUAL TABLE $TABLE_NAME USING fts3 " +
                    "(" +
                    SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID + ",  " +
                    SearchManager.SUGGEST_COLUMN_TEXT_1 + ", " +
                    SearchManager.SUGGEST_COLUMN_CONTENT_TYPE + ", " +
                    SearchManager.SUGGEST_COLUMN_INTENT_ACTION + ", " +
                    SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE + ", " +
                    SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR + ", " +
                    SearchManager.SUGGEST_COLUMN_DURATION + ", " +
                    SUGGEST_COLUMN_TRACK_ID + ");"


    // -- public methods  ----------------------------------------------------------------------------------------------------
    /**************************************************
     * OVERRIDE SQLiteOpenHelper METHODS
     */
    override fun onCreate(db: SQLiteDatabase) {
        // A failure here is only logged, so the table may be missing afterwards; clearVideosTable
        // then logs and carries on.
        try {
            database = db
            database?.execSQL(createTableSql)
            Logger.info(TAG, "[onCreate] database created with version: ${db.getVersion()}")
        }
        catch (e: android.database.SQLException) {
            Logger.error(TAG, "[onCreate] $e")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.info(TAG, "[onUpgrade] upgrading database: oldVersion $oldVersion, newVersion $newVersion")
        // Dropping first lets onCreate run its plain CREATE statement without a name clash.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME)
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = onUpgrade(db, oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        database = db
    }

    /**
     * Clearing first means an error or empty response leaves the table empty rather than holding
     * the previous query's rows.
     */
    suspend fun loadVideosData(query : String) {
        clearVideosTable()
        Logger.debug(TAG, "[loadVideosData] block!")
        // A rendezvous channel: each send in the callback waits on its thread until receive below
        // takes the value.
        val channel = Channel<Boolean>()

        VideoSearchManager.searchAllVideoContent(query,
        { videoItems, error ->
            if (error != null) {
                Logger.warn(TAG, "[loadVideosData] $error")
                // Sending false on error or null items still releases the waiting receive, which
                // would otherwise suspend forever.
                runBlocking { channel.send(false) }
                return@searchAllVideoContent
            }

            if (videoItems == null) {
                runBlocking { channel.send(false) }
                return@searchAllVideoContent
            }
            Logger.info(TAG, "[loadVideosData] response from video searching")
            // Rows are inserted before the send, so by the time loadVideosData returns, the table
            // already holds this query's results.
            runBlocking {
                insertVideos(videoItems)
                Logger.debug(TAG, "[loadVideosData] send unblock...")
                channel.send(error == null)
            }
        })

        // this point will not be reached until the search callback sends its result
        channel.receive()
        Logger.debug(TAG, "[loadVideosData] unblock!")
    }

    // -- private methods ----------------------------------------------------------------------------------------------------
    private fun clearVideosTable() {
        try {
            database?.
            execSQL("DELETE FROM $TABLE_NAME")
            Logger.info(TAG, "[clearVideosTable] table exists so has been cleared")
        }
        catch (e: android.database.SQLException) {
            Logger.debug(TAG, "[clearVideosTable] throws exception: $e")
        }
    }

    private fun insertVideos(videos: GVPPaginatedList<QuadezoGenericCatalogItem>) {
        var leanbackResultCardImage : String?
        database?.execSQL("PRAGMA synchronous=OFF")
        // All inserts share one transaction with synchronous writes off. Any exception skips
        // setTransactionSuccessful, so endTransaction rolls the whole batch back, and the finally
        // block restores synchronous mode either way.
        database?.beginTransactionNonExclusive()
        try {
            for (video in videos.list) {
                leanbackResultCardImage = buildImageUrl(video)
                val values = ContentValues()
                values.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, video.pid)
                values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, video.title)
                values.put(SearchManager.SUGGEST_COLUMN_CONTENT_TYPE, "video/mp4")
                values.put(SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR, getReleaseYear(video))
                // The platform duration column is in milliseconds, so a duration of 90 is stored
                // as 90000.
                values.put(SearchManager.SUGGEST_COLUMN_DURATION, video.duration * 1000L)
                values.put(SearchManager.SUGGEST_COLUMN_INTENT_ACTION, getSearchAction(video))
                values.put(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE, leanbackResultCardImage)
                // Null track ids become an empty string, so the column is never left null.
                values.put(SUGGEST_COLUMN_TRACK_ID, if (video.trackId == null) "" else video.trackId)
                Logger.debug(TAG, "[addResultsForDeepLink] adding ${video.title}")
                database?.insert(TABLE_NAME, null, values)
            }
            database?.setTransactionSuccessful()
        }
        catch (e: android.database.SQLException) { Logger.error(TAG, e.localizedMessage) }
        catch (e: Exception) { Logger.error(TAG, e.localizedMessage) }
        finally {
            database?.endTransaction()
            database?.execSQL("PRAGMA synchronous=NORMAL")
        }
    }

    /**
     * Picks one image and its target size. The frame image is used for live or network catch-up
     * items and the landscape cover otherwise, with a banner overriding either. Only non-live
     * items with nothing found fall back to the cover, then the portrait image, switching to
     * portrait dimensions.
     */
    private fun buildImageUrl(video: QuadezoGenericCatalogItem): String? {

        val images: QuadezoImages? = video.images
        if (images == null) {
            return null
        }

        var width = mContext.resources.getDimension(R.dimen.cover_landscape_width).toInt()
        var height = mContext.resources.getDimension(R.dimen.cover_landscape_height).toInt()
        // The cast throws for items that are not CommercializationItem; insertVideos catches it
        // and the batch is rolled back.
        val commercializationType = (video as CommercializationItem).commercializationType

        var imageUrl: String? = null

        if (video.isLive || CommercializationType.NETWORK_CATCHUP == commercializationType) {
            imageUrl = images.videoFrameImageUrl
        } else {
            imageUrl = images.landscapeCoverImageUrl // default image
        }
        val bannerImageUrl = images.bannerImageUrl
        if (bannerImageUrl != null) {
            imageUrl = bannerImageUrl
        }

        // A live item with neither frame nor banner keeps a null URL and landscape size when
        // passed to SpotlightHelper.
        if (imageUrl == null && video.isLive == false) {
            imageUrl = images.getCoverImageUrl()
            if (imageUrl == null) {
                imageUrl = images.portraitCoverImageUrl
            }
            width = mContext.resources.getDimension(R.dimen.cover_portrait_width).toInt()
            height = mContext.resources.getDimension(R.dimen.cover_portrait_height).toInt()
        }

        return SpotlightHelper.buildImageUrl(imageUrl, width, height)
    }

    fun getReleaseYear(video: QuadezoGenericCatalogItem): Int {
        val calendar = Calendar.getInstance()
        // releaseDate is multiplied by 1000 as seconds to milliseconds; for example 86400 becomes
        // 86,400,000, one day after the epoch. The year is read in the device's default time zone.
        calendar.timeInMillis = video.releaseDate * 1000L
        return calendar.get(Calendar.YEAR)
    }

    fun getSearchAction(video: QuadezoGenericCatalogItem): String {
        // The comparison ignores case, and a null distributor falls through to SEARCH_ACTION.
        val provider = video.distributor?.lowercase()
        var action: String = ""

        if (provider == "netflix") {
            action = GLOBAL_SEARCH_NETFLIX
        } else {
            action = SEARCH_ACTION
        }

        return action
    }

}
