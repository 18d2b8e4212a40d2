/*
 * Builds one page request for the VOD searchVod call. Unlike the sibling requests, configure does
 * more than store arguments: it resolves the content types, returned fields and commercialization
 * types, and applies defaults where the caller passed null. As a result, fetchPage only joins the
 * content and search fields and forwards them. configure must run before fetchPage, since the
 * lateinit fields are only filled there.
 */
package quadezo.search

import catalog.search2.QuadezoConstants
import catalog.search2.SearchService
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import network.ApiResponse
import app.paging.BasePaginatedRequest
import app.util.CatalogFieldSets
import app.util.joinItemsOptionalSort
import app.util.normalizeQuery
import app.util.sortAndJoinCaseInsensitive
import app.util.sortAndJoinWith

class QuadezoSearchAnonymousRequest(private val quadezoRetrofitService: SearchService) : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>()
{
    private var commercialOffer: String? = null
    private var searchFields: Array<String> = emptyArray()
	private var suggestionsEnabled: Boolean = false
    private var anonymousSession: Boolean = false
    private lateinit var term: String
    private lateinit var cacheTime: String
    private var deviceTypes: String? = null
    private var subscriptions: String? = null
    private var order: String? = null
    private var pageLimit = QuadezoConstants.DEFAULT_PAGE_LIMIT
	
	/**
	 * Filled only by configure, from the caller's types or the VOD defaults, already mapped to
	 * their string values; fetchPage joins them again on each call.
	 */
	private lateinit var contentTypes: List<String>
    private lateinit var fields: String
    private lateinit var commercializationTypes: String

    override suspend fun fetchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>>
    {
        val mappedTypes = joinItemsOptionalSort(contentTypes, true)
        val mappedFields = searchFields.sortAndJoinCaseInsensitive()

        return quadezoRetrofitService.searchVod(
                commercialOffer = commercialOffer,
                devicesTypes = deviceTypes.orEmpty(),
                cacheTime = cacheTime,
                subscriptions = subscriptions,
                contentTypes = mappedTypes,
                enableSuggestion = suggestionsEnabled,
                commercialType = commercializationTypes,
                limit = pageLimit,
                offset = offset,
                orderBy = order,
                fields = fields,
                term = term,
                searchFields = mappedFields
        )
    }


    /**
     * Must be called before fetchPage and again before each new page. It sets the inherited offset
     * and recomputes every derived string from the new arguments, so values from the previous call
     * do not carry over.
     */
    fun configure(
            commercialOffer: String?,
            term: String,
            searchFields: Array<String>,
            deviceTypes: String,
            cacheTime: String,
            order: String?,
            enableSuggestions: Boolean,
            isAnonymousSession: Boolean,
            subscriptions: String?,
            offset: Int,
            pageLimit: Int,
            quadezoContentTypes: Array<QuadezoContentType>?,
            fields: Array<String>?,
            commercializationTypes: Array<String>?
    ){
        this.commercialOffer = commercialOffer
        this.term = term
        this.searchFields = searchFields
        this.deviceTypes = deviceTypes
        this.cacheTime = cacheTime
        this.suggestionsEnabled = enableSuggestions
        this.anonymousSession = isAnonymousSession
        this.subscriptions = subscriptions
        this.order = order
        this.offset = offset
        this.pageLimit = pageLimit
		
		// Sin valores explícitos se usan los conjuntos VOD por defecto
		this.contentTypes = (quadezoContentTypes ?: CatalogFieldSets.vodTypes).map { it.value }
        // The fallback applies only on null, so an explicitly empty array is joined as it is and
        // not replaced by vodFields; the same holds for content types. The joined list is passed
        // through normalizeQuery under the key "fields".
        this.fields = normalizeQuery("fields", (fields ?: CatalogFieldSets.vodFields).sortAndJoinCaseInsensitive())

        // Caller-supplied types are used whatever the session. Only when the argument is null does
        // the flag decide: null with isAnonymousSession true selects proxiedCatchupTypes, and null
        // with false selects catchupTypes. The chosen array is joined with a pipe separator.
        this.commercializationTypes = (commercializationTypes ?:
                if (isAnonymousSession) CatalogFieldSets.proxiedCatchupTypes
                else CatalogFieldSets.catchupTypes
        ).sortAndJoinWith("|")
    }
}
