package cache.local

import com.melvero.mca.gvpclient.model.app.LiveStream
import data.stream.LiveStreamURLRedirectedUpdate
import data.stream.LiveStreamUpdate

interface LiveStreamRepository {
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getStreams(channelId: Long): List<LiveStream>?
    suspend fun saveStreams(streams: List<LiveStreamUpdate>): Boolean
    /**
     * The argument is nullable, so implementers must accept a missing update.
     */
    suspend fun updateRedirectedUrl(liveStreamURLRedirectedUpdate: LiveStreamURLRedirectedUpdate?)

}
