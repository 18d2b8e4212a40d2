/*
 * Fetches live streams for a list of media identifiers. It puts the identifiers on a Koin-resolved
 * request, runs it, and maps the response content to LiveStream models.
 */
package app.datasource

import app.error.ApiException
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.quadezo.toLiveStream
import org.koin.core.KoinComponent
import org.koin.core.get
import quadezo.request2.QuadezoLiveStreamsPidsRequest

class QuadezoLiveStreamsNetworkDataSourceImpl : LiveStreamDataSource, KoinComponent {

  override suspend fun fetchLiveStreams(liveMedias: List<String>): app.tuple.Result<ApiException, List<LiveStream>> {
    val request = get<QuadezoLiveStreamsPidsRequest>()
    // The identifiers have to be set before getData, because getData sends whatever the request
    // currently holds.
    request.updatePids(liveMedias)
    val response = request.getData()
    return response
      .map {
        it.content.toLiveStream()
      }
  }
}
