/*
 * Contract that resolves a live channel's videos for a start-to-end window from given CDN videos
 * and a Widevine license server URL.
 */
package app.epg.delegates

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.interfaces.Video

interface ChannelVideoSource {
    suspend fun resolveVideos(
        liveChannelId: Long,
        startTime: Long,
        endTime: Long,
        cdnVideos: List<Video>,
        licenseServerUrlWidevine: String
    ): List<Video>

    fun reset()
    suspend fun fetchEpgVersion(): Result<ApiException, Long>
}
