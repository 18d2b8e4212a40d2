package livestream.repository

import app.error.ApiException
import app.res.ResultListener
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveStream
import kotlinx.coroutines.CoroutineScope

/**
 * The live streams of the channels: refreshed from the network with the EPG, kept in the local store, and
 * pre-selected (stickiness) for playback.
 */
interface LiveStreamRepository {
    suspend fun refreshLiveStreams()

    suspend fun insertLiveStreams(channels: List<LiveChannel>, streams: List<LiveStream>, epgVersion: Long): Boolean

    suspend fun getLiveStreams(channelId: Long): List<LiveStream>

    /** The channel's streams from the local store, to the listener on the main thread (the live detail's call). */
    fun loadStreams(channelId: Long, listener: ResultListener<List<LiveStream>>, scope: CoroutineScope) =
        app.util.launchToCallbackOnMain({ getLiveStreams(channelId) }, listener, scope)

    fun selectLiveStreamsOnChannel(channelId: Long, callback: ResultListener<List<LiveStream>?>, scope: CoroutineScope)

    fun updateRedirectedUrls(liveChannels: List<LiveChannel>, scope: CoroutineScope)

    suspend fun getLiveStreamsFromMediaPids(mediaPids: List<String>): Result<ApiException, List<LiveStream>>

    suspend fun preStickinessPersonalLiveChannels()

    suspend fun updateRedirectedUrl(streamId: Long)
}
