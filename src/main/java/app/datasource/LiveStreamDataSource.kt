/*
 * Contract that resolves a list of live media strings into LiveStream models.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveStream

interface LiveStreamDataSource {
    suspend fun fetchLiveStreams(liveMedias: List<String>): Result<ApiException, List<LiveStream>>
}
