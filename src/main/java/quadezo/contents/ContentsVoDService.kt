/*
 * Supplies the one network call that BasePidsRequest makes for a list of pids: the SearchService
 * contents lookup, with all the pids sent as one joined query value.
 */
package quadezo.contents

import app.di3.ConfigKeys
import app.paging.BasePidsRequest
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

/**
 * The catalogue items of the given pids (contents?pids=), such as VOD items and live programmes.
 */
class ContentsVoDService(
    private val quadezoRetrofitService: SearchService
) : BasePidsRequest<List<QuadezoGenericCatalogItem>>(), KoinComponent {

    /**
     * The device types are looked up in Koin under ConfigKeys.caDeviceTypesKey on every call, not
     * held in a field.
     */
    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<QuadezoGenericCatalogItem>>> =
        quadezoRetrofitService.fetchContentsByPids(
            caDeviceTypes = get(ConfigKeys.caDeviceTypesKey),
            pids = QueryParams.joinItems(pids)
        )
}
