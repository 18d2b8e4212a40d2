/*
 * Finds catalog items related to a VoD item by searching the Genre field with a query, newest
 * publication date first. A Koin config flag picks one of two backends, both reached through the
 * Koin-registered QuadezoNetworkDataSource. One is the CW catalog search, which also sends the
 * user, profile and uxReference. The other is the Quadezo content search, which limits anonymous
 * guest sessions to proxied catchup types. Both paths request only the first page of
 * detailRelatedContentsLimit items and pass the list through excludeItemsWithPid with the item's
 * pid.
 */
package app.datasource

import app.di3.ConfigKeys
import app.error.ApiException
import app.res.isSessionAnonymous
import app.search2.excludeItemsWithPid
import app.tuple.Result
import app.tuple.toEither
import arrow.core.Either
import app.util.CatalogFieldSets
import app.util.QueryParams
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.type.CatalogSortType
import com.melvero.mca.gvpclient.model.type.SortOrder
import com.melvero.mca.gvpclient.model.type.toSortType
import org.koin.core.KoinComponent
import session.usecases.SessionSupplier

class VoDRelatedItemsNetworkDataSourceImpl(private val getLocalSessionUseCase: SessionSupplier) : CatalogSearchDataSource, KoinComponent {
    /**
     * Item fields requested from both backends, passed as the fields argument of each search.
     */
    private val contentFields = arrayOf("pid", "title", "duration", "CommercializationType",
            "distributor", "releasedate", "images.Cover", "images.VideoFrame",
            "images.LandscapeCover", "images.Banner", "images.PortraitArt", "AgeRatingPid",
            "IsAgeReviewed")

    /**
     * The query is matched only against Genre in both backends.
     */
    private val searchFields = arrayOf("Genre")

    override suspend fun searchCatalog(query: String,
                                       pid: String,
                                       quadezoContentTypes: Array<QuadezoContentType>,
                                       user: User,
                                       profile: Profile,
                                       uxReference: String,
                                       detailRelatedContentsLimit: Int): Either<ApiException, List<QuadezoGenericCatalogItem>> {
        val orderBy = QueryParams.sortParam(CatalogSortType.PUBLICATION_DATE.toSortType(), SortOrder.DESCENDING)
        // The flag is read from Koin on every call; true selects the CW path and false the Quadezo
        // path, and only the CW path uses profile and uxReference.
        val response = when (getKoin().get<Boolean>(ConfigKeys.tordeRixEnabledKey)) {
            true -> executeRequestFromCW(user, profile, query, orderBy, pid, quadezoContentTypes, detailRelatedContentsLimit, uxReference)
            else -> executeRequestFromQuadezo(user, query, orderBy, pid, quadezoContentTypes, detailRelatedContentsLimit)
        }
        // Both paths produce app.tuple.Result, which is converted here to arrow's Either to match
        // the interface.
        return response.toEither()
    }


    /**
     * The parameters are nullable, but searchCatalog, the only caller, passes non-null values, so
     * the fallbacks below (empty strings, -1 for the user id) are never taken from there.
     */
    private suspend fun executeRequestFromCW(user: User?,
                                             profile: Profile?,
                                             query: String?,
                                             orderBy: String,
                                             pid: String,
                                             quadezoContentTypes: Array<QuadezoContentType>,
                                             limit: Int,
                                             uxReference: String?): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        // QuadezoNetworkDataSource is assigned to a CwCatalogDataSource without a cast, so the
        // same Koin binding serves both paths.
        val cwCatalogDataSource: CwCatalogDataSource = getKoin().get<QuadezoNetworkDataSource>()
        // Suggestions are off, there is no px filter, and the offset is 0 with page size limit;
        // for example, limit 10 asks only for items 0 to 9.
        val response = cwCatalogDataSource.searchCatalogWithFields(query ?: "", searchFields, orderBy, false, PxFilter.PX_FILTER_NONE, uxReference
                ?: "",
                user?.id ?: -1L, profile?.id, user?.commercialOffer
                ?: "",
                null, 0, limit, quadezoContentTypes, contentFields, pid)
        return when (response) {
            is Result.Success -> {
                val data = response.value
                // The fetched list goes through excludeItemsWithPid with the source pid and the
                // same limit before success is returned.
                Result.success(excludeItemsWithPid(data.list, pid, limit))
            }
            is Result.Failure -> Result.failure(response.error)
        }
    }

    private suspend fun executeRequestFromQuadezo(user: User?,
                                                query: String?,
                                                orderBy: String,
                                                pid: String,
                                                quadezoContentTypes: Array<QuadezoContentType>,
                                                limit: Int): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        // Anonymous guest sessions restrict results to the proxied catchup types. Other sessions
        // send no types and get no such restriction.
        val isGuestAnonymous = getLocalSessionUseCase.invoke().isSessionAnonymous()
        val commercializationTypes = if (isGuestAnonymous) CatalogFieldSets.proxiedCatchupTypes else null
        // isAnonymousSession is always false and subscriptions is always empty here, whatever the
        // session; a non-guest sends an empty commercialization-types array instead of null.
        val response = getKoin().get<QuadezoNetworkDataSource>().searchContent(query ?: "", searchFields = searchFields, orderBy, enableSuggestions = false,
                commercialOffer = user?.commercialOffer ?: "", subscriptions = "", isAnonymousSession = false,
                offset = 0, pageLimit = limit, quadezoContentTypes = quadezoContentTypes, fields = contentFields, commercializationTypes ?: emptyArray())
        return when (response) {
            is Result.Success -> {
                val data = response.value
                // A successful response may carry null content; orEmpty turns that into an empty
                // list, so excludeItemsWithPid always receives a list.
                Result.success(excludeItemsWithPid(data?.list.orEmpty(), pid, limit))
            }
            is Result.Failure -> Result.failure(response.error)
        }
    }
}
