/*
 * Starts a one-page catalog fetch by passing fetchPaginatedItems to launchToCallback along with
 * the listener and lifecycle scope. fetchPaginatedItems first rejects the -1 channel id. It then
 * picks between two families of QuadezoCatalogSource queries using the session's CW-resource flag.
 * Each family then branches on the ContentFilter, so a page comes from one of eight repository
 * methods.
 */
package com.melvero.mca.go.common.usecases

import app.SessionFacade
import app.browse.ContentFilter
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.error.ApiException
import app.quadezo.QuadezoCatalogSource
import kotlinx.coroutines.CoroutineScope
import app.log2.PayTvLogger
import app.res.PagedList
import app.res.PagedListCallback
import catalog.search.CwResourceType
import catalog.search.PxFilter
import app.tuple.Result
import app.util.launchToCallback

class GetGenericItemsPaginatedUseCaseImpl(
    private val channelRepository: QuadezoCatalogSource,
) : GenericItemsPaginatedUseCase {

    /**
     * Forwards every argument unchanged to fetchPaginatedItems. Only the lifecycle scope and
     * listener stay here for launchToCallback.
     */
    override fun invoke(
        thematicType: ContentFilter,
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String?,
        orderBy: String?,
        offset: Int,
        limit: Int,
        uxReference: String?,
        pxFilter: PxFilter,
        lifeCycleScope: CoroutineScope,
        listener: PagedListCallback<QuadezoGenericCatalogItem>,
    ) {
        launchToCallback(
            {
                fetchPaginatedItems(
                    thematicType,
                    cwResourceType,
                    channelId,
                    subscriptions,
                    orderBy,
                    offset,
                    limit,
                    uxReference,
                    pxFilter
                )
            },
            listener,
            lifeCycleScope
        )
    }

    /**
     * Public and suspending, so it can be awaited directly without a listener. It returns a Result
     * whose error side carries an ApiException.
     */
    suspend fun fetchPaginatedItems(
        thematicType: ContentFilter,
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String?,
        orderBy: String?,
        offset: Int,
        limit: Int,
        uxReference: String?,
        pxFilter: PxFilter,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>> {
        PayTvLogger.instance.d("$thematicType")
        // Only -1 is refused. Any other value, including other negatives such as -2, is passed to
        // the repository.
        if (channelId == -1L) {
            // Returns early, so no repository call is made for this channel id.
            return Result.error(ApiException("Not valid channelId"))
        }

        // The flag is read on every call. If it changes between pages, later pages come from the
        // other query family.
        return if (SessionFacade.isCwResourceEnabled()) {
            // The nullable arguments become empty strings through orEmpty, because the private
            // fetchers take non-null String parameters.
            fetchItemsByCwResource(thematicType, cwResourceType, channelId, subscriptions.orEmpty(), orderBy.orEmpty(), offset, limit, uxReference.orEmpty(), pxFilter)
        } else {
            // This path drops cwResourceType, uxReference and pxFilter. Only the channel,
            // subscriptions, ordering and paging values reach the repository.
            fetchItemsByType(thematicType, channelId, subscriptions.orEmpty(), orderBy.orEmpty(), offset, limit)
        }
    }

    /**
     * The when expression has no else branch, so it covers every ContentFilter value. Adding a
     * filter value means adding a branch here.
     */
    private suspend fun fetchItemsByCwResource(
        thematicType: ContentFilter,
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
        pxFilter: PxFilter,
    ) = when (thematicType) {
        ContentFilter.VOD -> channelRepository.getCatalogItemsByTypeAndUx(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference, pxFilter)
        ContentFilter.L7D -> channelRepository.getCatalogItemsByType(
            cwResourceType,
            channelId,
            subscriptions,
            orderBy,
            offset,
            limit,
            uxReference,
            pxFilter
        )
        ContentFilter.LIVE -> channelRepository.getFilteredCatalogItems(cwResourceType, channelId, subscriptions, orderBy, offset, limit, uxReference, pxFilter)
        // Unlike the other three branches, ALL passes no pxFilter to the repository.
        ContentFilter.ALL -> channelRepository.getCatalogItemsByTypeUx(
            cwResourceType,
            channelId,
            subscriptions,
            orderBy,
            offset,
            limit,
            uxReference
        )
    }

    /**
     * Each filter maps to its own repository method, and all of them take the same five paging
     * arguments.
     */
    private suspend fun fetchItemsByType(
        thematicType: ContentFilter,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
    ) = when (thematicType) {
        ContentFilter.VOD -> channelRepository.getChannelItemsPaged(channelId, subscriptions, orderBy, offset, limit)
        ContentFilter.L7D -> channelRepository.getChannelItemsByOrder(channelId, subscriptions, orderBy, offset, limit)
        ContentFilter.LIVE -> channelRepository.getChannelItemsSorted(channelId, subscriptions, orderBy, offset, limit)
        ContentFilter.ALL -> channelRepository.getChannelItems(channelId, subscriptions, orderBy, offset, limit)
    }
}
