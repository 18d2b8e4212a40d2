/*
 * Contract for loading tagged live channels and clearing their local state.
 */
package app.livechannels

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel

interface ChannelsRepository {
    suspend fun loadLiveChannels(): Result<ApiException, List<LiveChannel>>
    fun reset()
}
