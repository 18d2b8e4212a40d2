/*
 * Fetches live channels page by page, sending the device types configured under
 * caDeviceTypesForLiveChannelsKey together with the inherited offset.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import app.di3.ConfigKeys
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class QuadezoLiveChannelsRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoLiveChannel>>(), KoinComponent {
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>> {
        // Looked up from Koin on every page rather than kept in a field, so a new binding for this
        // key is used by the next page; Koin throws if nothing is bound.
        val caDeviceTypes = get<String>(ConfigKeys.caDeviceTypesForLiveChannelsKey)
        return quadezoService.fetchLiveChannels(
            caDeviceTypes = caDeviceTypes,
            offset = offset
        )
    }
}
