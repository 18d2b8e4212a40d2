/*
 * Finds catalog items related to a given pid by running a one-page, newest-first search and
 * handing the hits to excludeItemsWithPid. searchCatalog fixes the field list, sort and suggestion
 * switch. It then sends the request either to the CatalogSearchService pid search or to the
 * PaginatedCatalogSearchSource live search, and both are resolved from Koin when a request runs.
 * Each path maps a successful page to a plain list and passes a failure's ApiException through.
 */
package app.datasource

import app.SessionFacade
import app.di3.ConfigKeys
import app.error.ApiException
import app.search2.excludeItemsWithPid
import app.tuple.Result
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.CatalogSortType
import com.melvero.mca.gvpclient.model.type.SortOrder
import com.melvero.mca.gvpclient.model.type.toSortType
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Searches the Genre field for the given query and picks a backend on each call, based on the
 * Koin-bound tordeRixEnabledKey flag.
 */
class GenericRelatedItemsDataSourceImpl : CatalogSearchSource, KoinComponent {

    /**
     * The same array instance is handed to the services on every call.
     */
    private val defaultSearchFields = arrayOf("Genre")


    override suspend fun searchCatalog(query: String, pid: String, user: User?, profile: Profile?, uxReference: String, limit: Int): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        val searchFields = defaultSearchFields
        // The sort is built from publication date and descending order through
        // QueryParams.sortParam, so both paths ask for the newest items first.
        val orderBy = QueryParams.sortParam(CatalogSortType.PUBLICATION_DATE.toSortType(), SortOrder.DESCENDING)
        val tordeRixEnabled = get<Boolean>(ConfigKeys.tordeRixEnabledKey)

        // When the flag is true, the request carries the user, profile and uxReference. When it is
        // false, only the user's commercial offer is sent.
        return if (tordeRixEnabled) {
            executeRequestFromCW(user, profile, query, searchFields, orderBy, false, uxReference, pid, limit)
        } else {
            executeRequestFromQuadezo(user, query, searchFields, orderBy, false, pid, limit)
        }
    }

    private suspend fun executeRequestFromCW(user: User?, profile: Profile?, query: String?, searchFields: Array<String>?, orderBy: String, enableSuggestions: Boolean, uxReference: String?, pid: String, limit: Int): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        // The search service is resolved through its CatalogSearchService interface.
        val catalogSearchService: CatalogSearchService = get<CatalogSearchService>()
        // A missing user becomes userId -1 and commercialOffer "", while a missing profile stays a
        // null profileId. Offset 0 with pageLimit = limit asks only for the first page, so limit
        // 10 fetches at most 10 hits.
        val result = catalogSearchService.searchCatalogByPid(
            query = query ?: "",
            searchFields = searchFields ?: emptyArray(),
            orderBy = orderBy,
            pid = pid,
            enableSuggestions = enableSuggestions,
            uxReference = uxReference,
            userId = user?.id ?: -1L,
            profileId = profile?.id,
            commercialOffer = user?.commercialOffer ?: "",
            subscriptions = null,
            liveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
            offset = 0,
            pageLimit = limit
        )
        return when (result)  {
            is Result.Success -> {
                val baseCatalogResult = result.value
                baseCatalogResult.count
                // excludeItemsWithPid receives the page's list together with the same pid and
                // limit that were passed into the search.
                Result.success(excludeItemsWithPid(baseCatalogResult.list, pid, limit))
            }
            is Result.Failure -> Result.failure(result.value)
        }
    }

    private suspend fun executeRequestFromQuadezo(user: User?, query: String?, searchFields: Array<String>?, orderBy: String, enableSuggestions: Boolean, pid: String, limit: Int): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        // The paginated network source. On this path no profile id or subscriptions are sent.
        val catalogSearchService: PaginatedCatalogSearchSource = get<PaginatedCatalogSearchSource>()
        // Unlike the pid path, subscriptions is an empty string rather than null here, and no
        // profile or uxReference is sent.
        val result = catalogSearchService.searchLiveContent(
            query = query ?: "",
            searchFields = searchFields ?: emptyArray(),
            orderBy = orderBy,
            enableSuggestions = enableSuggestions,
            commercialOffer = user?.commercialOffer ?: "",
            subscriptions = "",
            isLiveSeriesEnabled = SessionFacade.isLiveSeriesEnabled(),
            offset = 0,
            pageLimit = limit
        )
        return when (result)  {
            is Result.Success -> {
                val quadezoContent = result.value
                quadezoContent?.count
                // A null success value yields an empty list through orEmpty, so a missing page
                // still counts as a success.
                Result.success(excludeItemsWithPid(quadezoContent?.list.orEmpty(), pid, limit))
            }
            is Result.Failure -> Result.failure(result.value)
        }
    }
}
