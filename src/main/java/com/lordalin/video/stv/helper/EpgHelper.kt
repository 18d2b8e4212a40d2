/*
 * Looks up a live channel together with its current program, keeping the last three channels and
 * the last three schedules in two LRU caches keyed by channel id. getLiveChannel fetches a channel
 * and a half-hour schedule window through GvpClientHelper.fetchAwait only on a cache miss. It then
 * attaches the cached schedule to the cached channel object. Times are epoch seconds, and
 * resetStoredData empties both caches.
 */
package com.lordalin.video.stv.helper

import android.util.LruCache
import app.gvp.GvpClientHelper
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.LiveChannel
import com.melvero.mca.gvpclient.model.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import com.melvero.mca.gvpclient.request.quadezo.contents.QuadezoContentsLiveChannelsRequest
import com.melvero.mca.gvpclient.request.quadezo.epg.QuadezoSchedulesRequest
import com.lordalin.video.stv.helper.Logger.debug
import com.lordalin.video.stv.helper.Logger.verbose

object EpgHelper {
    private const val TAG = "EpgHelper"
    private const val CACHE_SIZE = 3

    private val channelCache: LruCache<Long, LiveChannel> = LruCache(CACHE_SIZE)
    private val scheduleCache: LruCache<Long, LiveSchedule> = LruCache(CACHE_SIZE)

    fun resetStoredData() {
        verbose(TAG, "[resetStoredData]")
        channelCache.evictAll()
        scheduleCache.evictAll()
    }

    /**
     * startTime defaults to the current epoch time in seconds (milliseconds divided by 1000).
     */
    suspend fun getLiveChannel(channelId: Long, startTime: Long = System.currentTimeMillis().div(1000)): LiveChannel? {
        verbose(TAG, "[getLiveChannel] get channel with id [$channelId]")

        // A zero id returns null without touching the caches or the network.
        if (channelId == 0L) return null

        // A failed fetch stores nothing, so the next call for the same id fetches again.
        if (channelCache[channelId] == null) {
            verbose(TAG, "[getLiveChannel] channel not in memory")
            loadGvpLiveChannel(channelId)?.let {
                channelCache.put(channelId, it)
            }
        }

        // The cached schedule is refetched whenever LiveSchedule.isOnNowProgram rejects it, which
        // keeps the attached program current even when the channel itself is cached.
        if (!LiveSchedule.isOnNowProgram(scheduleCache[channelId])) {
            verbose(TAG, "[getLiveChannel] now schedule for channel $channelId not found in memory")
            getGvpSchedules(channelId, startTime)?.let {
                scheduleCache.put(channelId, it)
            }
        }

        // This mutates the cached channel in place, so its programs list holds the single cached
        // schedule, and later reads of the cache see it. If no channel is cached, nothing happens.
        channelCache[channelId].apply { this?.programs = listOf(scheduleCache[channelId]) }
        verbose(TAG, "[getLiveChannel] Stored channel $channelId is: ${channelCache[channelId]}")

        return channelCache[channelId]
    }

    internal suspend fun loadGvpLiveChannel(id: Long): LiveChannel? {
        verbose(TAG, "[loadGVPLiveChannel] request for live channels...")

        // The request id is the channel id prefixed with "LCH", so 42 becomes "LCH42".
        val request = QuadezoContentsLiveChannelsRequest(
                GVPClient.getConfiguration(),
                listOf("LCH$id")
        )

        val result = GvpClientHelper.fetchAwait(request)
        val paginatedList = result.first

        if (paginatedList.isNullOrEmpty()) {
            debug(TAG, "[loadGVPLiveChannel] channel list is empty")
        } else {
            val channel = paginatedList.first()
            if (channel != null) {
                verbose(TAG, "[loadGVPLiveChannel] channel received! Saved to local map")
                val userChannelMapId = GVPClient.getSession().userChannelMapId
                // The computed channel number only drives a log message. It does not change what
                // is returned.
                if (QuadezoLiveChannel.computeChannelNumber(channel, userChannelMapId) == null) {
                    debug(TAG, "[loadGVPLiveChannel] channel is null")
                }
            } else {
                debug(TAG, "[loadGVPLiveChannel] channel is null")
            }
        }

        // The first element is returned whenever the list has one, and null is returned for a null
        // or empty list.
        return paginatedList?.firstOrNull()
    }

    private fun getHalfHourWindow(timeStampInS: Long): Pair<Long, Long> {
        val SCHEDULE_WINDOW_MECHANISM_IN_S: Long = 1800 // 30 mins
        // The time is floored to a 30-minute boundary. For example, 4000 s gives 4000 - (4000 %
        // 1800) = 3600, so the window is 3600 to 5400.
        val closestTimeStamp = timeStampInS - (timeStampInS % SCHEDULE_WINDOW_MECHANISM_IN_S)
        return Pair(closestTimeStamp, closestTimeStamp + SCHEDULE_WINDOW_MECHANISM_IN_S)
    }

    internal suspend fun getGvpSchedules(channelId: Long, startTime: Long): LiveSchedule? {
        verbose(TAG, "[getGVPSchedules] request for schedules...")

        val (startSearchTime, endSearchTime) = getHalfHourWindow(startTime)
        val request = QuadezoSchedulesRequest(
                GVPClient.getConfiguration(),
                mutableListOf(channelId),
                -1L,
                startSearchTime,
                endSearchTime,
                0
        )

        val result = GvpClientHelper.fetchAwait(request)
        val paginatedList = result.first

        if (paginatedList?.list.isNullOrEmpty()) {
            debug(TAG, "[getGVPSchedules] schedule list is empty")
            return null
        } else {
            verbose(TAG, "[getGVPSchedules] schedules received! Saved to local map")
            // The non-null assertion is reached only after the list was found non-empty, so
            // paginatedList is not null here.
            val programs = paginatedList!!.list
                    .filter { it.end > startTime }
            return programs.firstOrNull()
        }
    }
}
