/*
 * Supplies the network call that BasePidsRequest makes for a list of item pids: the SearchService
 * product-dependencies lookup, with the pids joined by QueryParams into one value.
 */
package quadezo.request2

import app.di3.ConfigKeys
import app.paging.BasePidsRequest
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationItem
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

/**
 * The commercialization data (product dependencies) of the given item pids (contents?pids=).
 */
class QuadezoProductDependenciesPidsRequest(
    private val quadezoRetrofitService: SearchService
) : BasePidsRequest<List<QuadezoCommercializationItem>>(), KoinComponent {

    /**
     * Each call reads the device types from Koin afresh and passes them with the joined pids, as
     * the other pids requests do.
     */
    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<QuadezoCommercializationItem>>> =
        quadezoRetrofitService.fetchProductDependencies(
            caDeviceTypes = get(ConfigKeys.caDeviceTypesKey),
            pids = QueryParams.joinItems(pids)
        )
}
