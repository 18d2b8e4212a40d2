/*
 * Supplies the network call that BasePidsRequest makes for a list of pids: the SearchService
 * live-channel lookup, with the pids joined by QueryParams into one value.
 */
package quadezo.request

import app.di3.ConfigKeys
import app.paging.BasePidsRequest
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

/**
 * The live channels of the given pids (contents?pids=), in chunks of the base page size.
 */
class QuadezoLiveChannelsPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePidsRequest<List<QuadezoLiveChannel>>(), KoinComponent {

    /**
     * Each call reads the device types from Koin afresh and sends them alongside the joined pids.
     */
    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<QuadezoLiveChannel>>> =
        quadezoRetrofitService.fetchLiveChannelsByPids(
            caDeviceTypes = get(ConfigKeys.caDeviceTypesKey),
            pids = QueryParams.joinItems(pids)
        )
}
