/*
 * Declares loading a channel's live streams, saving stream entities and recording a redirected
 * stream URL.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.LiveStream
import app.entity.LiveStreamEntity
import app.entity.LiveStreamRedirectUpdate

interface LiveStreamRepository {
    /**
     * The result may be null as well as empty.
     */
    suspend fun getLiveStreamsOnChannel(channelId: Long): List<LiveStream>?
    suspend fun saveLiveStreams(streams: List<LiveStreamEntity>): Boolean
    suspend fun updateRedirectedUrl(liveStreamURLRedirectedUpdate: LiveStreamRedirectUpdate)

}
