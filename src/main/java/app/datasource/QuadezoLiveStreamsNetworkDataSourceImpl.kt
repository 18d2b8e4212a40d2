package app.datasource

import app.error.ApiException
import app.paging.BasePidsRequest
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveStream
import com.melvero.mca.gvpclient.model.quadezo.toLiveStream
import org.koin.core.KoinComponent
import org.koin.core.get

class QuadezoLiveStreamsNetworkDataSourceImpl : LiveStreamDataSource, KoinComponent {

  override suspend fun getAllLiveStream(liveMedias: List<String>): Either<ApiException, List<LiveStream>> {
    val request = get<BasePidsRequest>()
    // The pids must be set before getData, or the request would not cover liveMedias.
    request.updatePids(liveMedias)
    @Suppress("UNCHECKED_CAST")
    val response = request.getData() as Either<ApiException, BaseResponse<*>>
    return response
      .map {
        // The cast only checks at runtime that content is a List; a wrong element type throws
        // ClassCastException once toLiveStream reads the elements.
        @Suppress("UNCHECKED_CAST")
        toLiveStream(it.content as List<QuadezoLiveStream>)
      }
  }
}
