/*
 * Declares storage for channel live streams: insert, read by channel, record a stream's redirected
 * URL with its timestamp and cache time, and delete by EPG version or all.
 */
package app.channel3

import app.entity.LiveStreamEntity

interface LiveStreamDao {
    suspend fun insertStreams(liveStreams: List<LiveStreamEntity>)

    suspend fun getStreamsByChannel(channelId: Long): List<LiveStreamEntity>

    suspend fun updateRedirectedUrl(
        streamId: Long,
        urlRedirected: String,
        urlRedirectedTimestamp: Long,
        urlRedirectedCachetime: Long,
    )

    suspend fun deleteOutdatedStreams(epgVersion: Long)

    suspend fun clearStreams()
}
