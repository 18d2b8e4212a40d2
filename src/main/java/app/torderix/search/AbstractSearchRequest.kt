/*
 * Collects the parameters shared by the paginated catalog searches and turns each page fetch into
 * resolveContentTypes() followed by the subclass's fetchSearchPage(). configure() must run first:
 * it stores the caller's values, takes the uxr, device type and client id from SessionFacade, and
 * sets the inherited offset. Subclasses read this state through protected getters, may overwrite a
 * few fields through protected setters, and build the actual request themselves. Content types
 * come through ContentTypeSource: a subclass fills the array in resolveContentTypes(), and
 * getContentTypesQuery() joins it into one query value.
 */
package app.torderix.search

import app.SessionFacade
import app.paging.BasePaginatedRequest
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSortType
import network.ApiResponse

abstract class AbstractSearchRequest : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>(),
    ContentTypeSource {
    private var commercialOffer: String? = null
    private var clientId: String? = null
    private var enableSuggestions = false
    private var subscriptions: String? = null
    private var orderBy: String? = null
    private var personalOrderBy: String? = null
    /**
     * Filled only by setQuadezoContentTypes(), which subclasses call from resolveContentTypes();
     * getQuadezoContentTypes() throws before that first call.
     */
    private lateinit var quadezoContentTypes: Array<QuadezoContentType>
    private lateinit var term: String
    private lateinit var userId: String
    private var profileId: String? = null
    private lateinit var pxUxr: String
    private lateinit var pxDeviceType: String
    private lateinit var cacheTime: String
    private var searchFields = arrayOf<String>()
    /**
     * Page size used until configure() replaces it.
     */
    private var pageLimit = 1000

    override suspend fun fetchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // Content types are recomputed before every page, so fetchSearchPage() always sees the current
        // set and never reads the lateinit array unset.
        resolveContentTypes()
        return fetchSearchPage()
    }

    open fun setQuadezoContentTypes(types: Array<QuadezoContentType>) {
        quadezoContentTypes = types
    }

    override fun getQuadezoContentTypes(): Array<QuadezoContentType> = quadezoContentTypes

    /**
     * Must run before the first fetchPage(): term, userId, pxUxr, pxDeviceType and cacheTime are
     * lateinit, and their getters throw until this sets them.
     */
    open fun configure(
        term: String,
        searchFields: Array<String>,
        orderBy: String?,
        enableSuggestions: Boolean,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        cacheTime: String
    ) {
        pxUxr = SessionFacade.toUxr(uxReference)
        pxDeviceType = SessionFacade.deviceType()
        this.commercialOffer = commercialOffer
        this.term = term
        this.searchFields = searchFields
        clientId = SessionFacade.clientIdOrNull()
        this.cacheTime = cacheTime
        this.enableSuggestions = enableSuggestions
        this.subscriptions = subscriptions
        this.userId = userId.toString()
        this.profileId = profileId?.toString()
        // personalOrderBy is set only when orderBy matches the PERSONAL sort value, ignoring case,
        // and it keeps the caller's casing; for any other orderBy the field keeps whatever it
        // already held, so a later non-personal configure() does not clear it.
        if (orderBy.equals(QuadezoSortType.PERSONAL.value(), ignoreCase = true)) {
            personalOrderBy = orderBy
        }
        // A null or empty orderBy leaves the earlier orderBy in place, so a reused request keeps
        // its previous sort.
        if (!orderBy.isNullOrEmpty()) {
            this.orderBy = orderBy
        }
        this.offset = offset
        this.pageLimit = pageLimit
    }

    protected fun getUserId(): String = userId

    protected fun getCacheTime(): String = cacheTime

    protected fun getSearchFields(): Array<String> = searchFields

    protected fun getTerm(): String = term

    protected fun getCommercialOffer(): String? = commercialOffer

    protected fun getSubscriptions(): String? = subscriptions

    protected fun getPxUxr(): String = pxUxr

    protected fun getPxDeviceType(): String = pxDeviceType

    protected fun getProfileId(): String? = profileId

    protected fun getPersonalOrderBy(): String? = personalOrderBy

    protected fun getClientId(): String? = clientId

    protected fun isEnableSuggestions(): Boolean = enableSuggestions

    /**
     * Builds the content-types query value from the array set in resolveContentTypes(); open so a
     * subclass can replace it.
     */
    open fun getContentTypesQuery(): String =
        ContentTypeSource.ContentTypeJoiner.getContentTypesQuery(this)

    protected fun getPageLimit(): Int = pageLimit

    protected fun getOrderBy(): String? = orderBy

    abstract suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>

    protected fun setTerm(value: String) {
        term = value
    }

    protected fun setUserId(value: String) {
        userId = value
    }

    protected fun setPxUxr(value: String) {
        pxUxr = value
    }

    protected fun setPxDeviceType(value: String) {
        pxDeviceType = value
    }

    protected fun setCacheTime(value: String) {
        cacheTime = value
    }
}
