/*
 * Fetches catch-up live channels. Each page sends the channel map filter, a device type with a
 * suffix appended, and the inherited offset.
 */
package quadezo.request

import app.paging.BasePaginatedRequest
import app.paging.getChannelMapFilter
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel
import app.di3.ConfigKeys
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class QuadezoLiveChannelsCatchUpRequest(private val quadezoService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoLiveChannel>>(), KoinComponent {
    override suspend fun fetchPage(): Response<BaseResponse<BasePaginatedContent<QuadezoLiveChannel>>> {
        // Read anew for each page, so it is never cached between calls.
        val channelMapFilter = getChannelMapFilter()
        // Koin supplies a function rather than a string, and it is invoked on every page, so the
        // device type reflects its value at fetch time; "tv" becomes "tv_1".
        val deviceType = formatDeviceType(get<() -> String>(ConfigKeys.deviceTypeAsStringKey).invoke())

        return quadezoService.fetchCatchUpLiveChannels(
            channelMapFilter = channelMapFilter,
            deviceType = deviceType,
            offset = offset
        )
    }

    companion object DeviceTypeFormatter {
        /**
         * Appends "_1" to the given text without any check. It sits in a named companion, so it
         * can be called without an instance.
         */
        fun formatDeviceType(deviceType: String): String = "${deviceType}_1"
    }
}
