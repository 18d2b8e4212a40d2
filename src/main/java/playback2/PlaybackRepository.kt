/*
 * Declares the suspend operations that playback code uses. One resolves stream URLs for media
 * items, and the others send heartbeats for recording, on-demand and live playback. Each returns
 * either an ApiException or a value.
 */
package playback2

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.MediaUrl
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveStream

interface PlaybackRepository {

    suspend fun getMediaUrlsStbRequest(
        mediaIds: List<Long>,
        contentId: Long,
    ): Result<ApiException, List<MediaUrl>>

    /**
     * Subtitle and audio codes default to empty strings, so callers may leave them out.
     */
    suspend fun checkRecordingHeartbeat(
        itemId: Long,
        resumeTime: Long,
        subtitleCode: String = "",
        audioCode: String = "",
        dynamicHeaderMap: Map<String, String>,
    ): Result<ApiException, Boolean>

    suspend fun checkVodHeartbeat(
        itemId: Long,
        videoId: String,
        subscriptionId: String,
        resumeTime: Long,
        dynamicHeaderMap: Map<String, String>,
    ): Result<ApiException, Boolean>

    /**
     * All three live inputs are nullable, so implementations must decide how to treat a missing
     * one.
     */
    suspend fun checkLiveHeartbeat(
        liveChannel: LiveChannel?,
        liveProgram: LiveSchedule?,
        liveStream: LiveStream?,
        dynamicHeaderMap: Map<String, String>,
    ): Result<ApiException, Boolean>
}
