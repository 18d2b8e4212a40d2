/*
 * Builds a paginated catalog search for quadeZo content on top of CatalogSearchRequest. search()
 * stores the shared parameters through the superclass and keeps the page id and content types
 * here. It then hands the field list to FieldsQueryTarget.FieldsQueries. fetchSearchPage reads all
 * of this state back and calls searchVod on the SearchApi, so it depends on search() having run
 * first. resolveContentTypes supplies the default catalog types when none were given.
 */
package app.torderix.search

import app.util.CatalogFieldSets
import app.util.QueryParams
import network.ApiResponse
import catalog.search.PxFilter
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Catalog search request for quadeZo content.
 */
class QuadezoSearchRequest(
        private val retrofitService: SearchApi
) : CatalogSearchRequest(retrofitService),
        FieldsQueryTarget {

    /**
     * In this class it is assigned only by setFieldsQuery, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fields: String
    private var pageId: String? = null
    private var contentTypes: Array<QuadezoContentType>? = null

    fun search(
            term: String,
            searchFields: Array<String>,
            orderBy: String?,
            enableSuggestions: Boolean,
            pxFilter: PxFilter?,
            uxReference: String?,
            userId: Long?,
            profileId: Long?,
            commercialOffer: String?,
            subscriptions: String?,
            offset: Int,
            pageLimit: Int,
            cacheTime: String,
            quadezoContentTypes: Array<QuadezoContentType>?,
            fields: Array<String>?,
            pid: String?

    ) {
        // The shared search parameters are stored by the superclass first. The page id and content
        // types specific to quadeZo are kept here afterwards.
        super.searchWithFilter(term, searchFields,
                orderBy, enableSuggestions,
                pxFilter, uxReference,
                userId, profileId, commercialOffer,
                subscriptions, offset,
                pageLimit, cacheTime
        )

        this.pageId = pid
        this.contentTypes = quadezoContentTypes

        // A null array falls back to CatalogFieldSets.vodFields, but an empty array is passed on
        // as it is.
        this.applyFields(fields ?: CatalogFieldSets.vodFields)
    }

    private fun applyFields(fields: Array<String>) = FieldsQueryTarget.FieldsQueries.apply(this, fields)

    override fun setFieldsQuery(fieldsQuery: String) {
        fields = fieldsQuery
    }

    override fun resolveContentTypes() {
        // Null falls back to CatalogFieldSets.vodTypes, while an empty array given to search() is
        // kept.
        setQuadezoContentTypes(this.contentTypes ?: CatalogFieldSets.vodTypes)
    }

    /**
     * pid from search() becomes pxContentId. A null client id is sent as an empty devicesTypes
     * string, and the search fields go through QueryParams.sortAndJoinCaseInsensitive before they
     * are sent.
     */
    override suspend fun fetchSearchPage(): ApiResponse<BaseResponse<BasePaginatedContent<QuadezoGenericCatalogItem>>> {
        // The remaining parameters keep their default values
        return retrofitService.searchVod(
                getUserId(), getProfileId(), commercialOffer = getCommercialOffer(), devicesTypes = getClientId() ?: "",
                subscriptions = getSubscriptions(), cacheTime = getCacheTime(), contentTypes = getContentTypesQuery(),
                enableSuggestion = isEnableSuggestions(), fields = fields, limit = getPageLimit(), offset = offset, orderBy = getOrderBy(),
                pxContentId = pageId, pxDeviceType = getPxDeviceType(), pxFilter = getPxFilter(), pxOrder = getPersonalOrderBy(),
                pxUxr = getPxUxr(), searchFields = QueryParams.sortAndJoinCaseInsensitive(getSearchFields()), term = getTerm())
    }
}
