/*
 * Supplies the network call that BasePidsRequest makes for a list of pids: the SearchService
 * fetchLiveStreams lookup, with the pids joined into one query value.
 */
package quadezo.request2

import app.di3.ConfigKeys
import app.paging.BasePidsRequest
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveStream
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

/**
 * The live streams of the given pids (contents?pids=), in chunks of the base page size.
 */
class QuadezoLiveStreamsPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePidsRequest<List<QuadezoLiveStream>>(), KoinComponent {

    /**
     * Each call reads the device types from Koin under ConfigKeys.caDeviceTypesKey and sends them
     * with the joined pids.
     */
    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<QuadezoLiveStream>>> =
        quadezoRetrofitService.fetchLiveStreams(
            caDeviceTypes = get(ConfigKeys.caDeviceTypesKey),
            pids = QueryParams.joinItems(pids)
        )
}
