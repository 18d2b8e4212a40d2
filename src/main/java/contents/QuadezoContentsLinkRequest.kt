/*
 * Fetches link children for a batch of pids, with request options set beforehand through
 * configure. fetchPids always asks for the blackout attributes. It adds the user-type attribute
 * and a sellingToCountries value only for the two listed user types.
 */
package contents

import app.di3.ConfigKeys
import app.paging.BasePidsRequest
import app.paging.getChannelMapFilter
import app.util.QueryParams
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePidPaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLink
import com.melvero.mca.gvpclient.model.type.UserType
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Response

class QuadezoContentsLinkRequest(private val quadezoRetrofitService: SearchService) : BasePidsRequest<List<BasePidPaginatedContent<QuadezoLink>>>(),
    KoinComponent {
    /**
     * Until configure runs, requests go out with these defaults: no user type, no expand source,
     * no carousels and a limit of 40.
     */
    private var includeAttributes: Boolean = false
    private var userType: UserType? = null
    private var pageLimit: Int = 40
    private var source: String? = null

    override suspend fun fetchPids(pids: List<String>): Response<BaseResponse<List<BasePidPaginatedContent<QuadezoLink>>>> {
        val attributes = mutableListOf(
            "ca_blackout_target",
            "ca_blackout_areas"
        )
        // For any other userType, including null, sellingToCountries is null and ca_userTypes is
        // left out.
        val userTypes = if (userType == UserType.NON_TELEFONICA || userType == UserType.TELEFONICA) {
            attributes.add("ca_userTypes")
            "null|${userType?.value()}"
        } else {
            null
        }

        // Attribute names are joined into one value and wrapped under the includeAttributes key,
        // and the pids are handled the same way under the pids key.
        val attributesQuery = QueryParams.sortAndJoinCaseInsensitive(attributes.toTypedArray())
        return quadezoRetrofitService.getContentChildren(
            source = getChannelMapFilter(),
            expand = source,
            deviceType = get<String>(ConfigKeys.caDeviceTypesKey),
            includeCarousels = if (includeAttributes) true else null,
            sellingToCountries = userTypes,
            includeAttributes = QueryParams.normalizeQuery("includeAttributes", attributesQuery),
            limit = pageLimit,
            whiteListedIds = QueryParams.normalizeQuery("pids", QueryParams.joinItems(pids))
        )
    }

    fun configure(userType: UserType?, source: String?, includeAttributes: Boolean, pageLimit: Int) {
        this.userType = userType
        this.pageLimit = pageLimit
        this.source = source
        this.includeAttributes = includeAttributes
    }
}
