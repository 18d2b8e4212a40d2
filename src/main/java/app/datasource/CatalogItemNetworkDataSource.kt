/*
 * Declares suspend network reads of catalog items for a channel, filtered by resource type,
 * commercial offer and subscriptions, and windowed by offset and limit. Each method yields one
 * paginated block of QuadezoGenericCatalogItem on the Right, or an ApiException on the Left, so
 * callers branch on the Either.
 */
package app.datasource

import arrow.core.Either
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.error.ApiException
import catalog.search.CwResourceType
import catalog.search.PxFilter

interface CatalogItemNetworkDataSource {

    /**
     * userId, profileId and uxReference may be null; pxFilter is required.
     */
    suspend fun getCatalogItems(cwResourceType: CwResourceType, channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int, userId: Long?, profileId: Long?, uxReference: String?, pxFilter: PxFilter): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    /**
     * Takes no isLiveSeriesEnabled flag, unlike getCatalogItems, so its parameters after orderBy
     * shift by one position.
     */
    suspend fun getCatalogItemsPage(cwResourceType: CwResourceType, channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, offset: Int, limit: Int, userId: Long?, profileId: Long?, uxReference: String?, pxFilter: PxFilter): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    /**
     * The only method here without a pxFilter, although it still accepts optional user and profile
     * ids.
     */
    suspend fun getAnonymousCatalogItems(cwResourceType: CwResourceType, channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int, userId: Long?, profileId: Long?, uxReference: String?): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun getCatalogItemsLive(cwResourceType: CwResourceType, channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int, userId: Long?, profileId: Long?, uxReference: String?, pxFilter: PxFilter): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>


}
