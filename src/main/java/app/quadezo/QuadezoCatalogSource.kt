/*
 * Declares suspending catalog lookups that return either an ApiException or a PagedList of
 * channels or catalog items. Channel lists take a page limit, optionally narrowed by a commercial
 * offer; item queries take a channel id, a subscriptions string, an ordering, and an offset and
 * limit window. Several methods share identical parameter lists and differ only by name, so the
 * contract alone does not tell them apart.
 */
package app.quadezo

import app.error.ApiException
import app.res.PagedList
import app.tuple.Result
import catalog.search.CwResourceType
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface QuadezoCatalogSource {
    /**
     * pageLimit is the only paging input here; there is no offset, unlike the item queries.
     */
    suspend fun getChannels(pageLimit: Int): Result<ApiException, PagedList<QuadezoChannel>>
    suspend fun getChannelsByOffer(
        commercialOffer: String,
        pageLimit: Int
    ): Result<ApiException, PagedList<QuadezoChannel>>

    /**
     * getFilteredCatalogItems, getCatalogItemsByType and getCatalogItemsByTypeAndUx share this
     * eight-argument list, pxFilter included.
     */
    suspend fun getFilteredCatalogItems(
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
        pxFilter: PxFilter
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * getChannelItems, getChannelItemsSorted, getChannelItemsPaged and getChannelItemsByOrder all
     * take the same five arguments.
     */
    suspend fun getChannelItems(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun getChannelItemsSorted(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun getChannelItemsPaged(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun getCatalogItemsByType(
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
        pxFilter: PxFilter
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun getChannelItemsByOrder(
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    suspend fun getCatalogItemsByTypeAndUx(
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
        pxFilter: PxFilter
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>

    /**
     * Takes the same arguments as getCatalogItemsByTypeAndUx except pxFilter, so callers cannot
     * pass a filter here.
     */
    suspend fun getCatalogItemsByTypeUx(
        cwResourceType: CwResourceType,
        channelId: Long,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        uxReference: String,
    ): Result<ApiException, PagedList<QuadezoGenericCatalogItem>>
}
