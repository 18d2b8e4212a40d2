package contents

import app.di3.ConfigKeys
import app.paging.BaseRequest
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class QuadezoChannelsRequest(
    private val quadezoRetrofitService: SearchService
) : BaseRequest<BasePaginatedContent<QuadezoChannel>>(), KoinComponent {

    private var offset: Int = 0
    var query: String = ""

    /**
     * Device types are read from Koin under caDeviceTypesKey on every fetch, so a missing binding
     * throws at request time rather than at construction.
     */
    override suspend fun fetchResponse(): Response<BaseResponse<BasePaginatedContent<QuadezoChannel>>> {
        val deviceTypes = get<String>(ConfigKeys.caDeviceTypesKey)
        return quadezoRetrofitService.getChannelChildrenFromQuadezo(
            contentPid = query,
            devicesTypes = deviceTypes,
            offset = offset
        )
    }
}
