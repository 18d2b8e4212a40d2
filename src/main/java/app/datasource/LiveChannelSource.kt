/*
 * Contract for fetching live channels four ways: unfiltered, all channels, by subscription id, or
 * by a list of channel pids. Each result is wrapped with ApiException on failure.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel

interface LiveChannelSource {
    suspend fun getLiveChannels(): Result<ApiException, List<LiveChannel>>
    suspend fun getLiveChannelsBySubscription(subId: Long): Result<ApiException, List<LiveChannel>>
    suspend fun getLiveChannelsByPids(liveChannelPids:List<String>):Result<ApiException,List<LiveChannel>>
    suspend fun getAllLiveChannels(): Result<ApiException, List<LiveChannel>>
}
