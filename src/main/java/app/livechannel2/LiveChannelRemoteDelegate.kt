package app.livechannel2

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import kotlinx.coroutines.CoroutineScope

/**
 * Delegates the communication to a remote data source like: [app.datasource.LiveChannelSource]
 */
interface LiveChannelRemoteDelegate {
    /**
     * Get live channel remotely with the given [channelId]
     */
    suspend fun getLiveChannel(channelId: Long): Result<ApiException, LiveChannel>

    /**
     * Get the live channels
     */
    suspend fun getAllLiveChannels(): Result<ApiException, List<LiveChannel>>

    /**
     * Get a live channel with callback
     * @param channelId id of the channel
     * @param callback the callback listener
     * @param scope the coroutine scope where the callback will be executed
     */
    fun getLiveChannelCallback(channelId: Long, callback: ResultCallback2<LiveChannel>, scope: CoroutineScope)
    /**
     * Failures come back as the Left value rather than being thrown.
     */
    suspend fun getChannelsBySubscription(subscriptionId: Long): Result<ApiException, List<LiveChannel>>

    /**
     * Personal contents depend on the current session, so a failed session fetch also ends up as a
     * Left.
     */
    suspend fun getPersonalLiveChannelContents(): Result<ApiException, PersonalLiveChannelContents>
}
