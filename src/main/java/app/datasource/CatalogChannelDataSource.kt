/*
 * Exposes channel queries and catalog-item queries behind one object by forwarding each call to
 * one of two delegates resolved from the global Koin context. Channel lookups and per-channel
 * catalog listings go to the ChannelNetworkDataSource delegate. Typed catalog-item listings go to
 * the CatalogItemNetworkDataSource delegate. Both delegates are fetched once, when the object is
 * built, so Koin must already be started with both bindings registered before construction. The
 * class keeps no other state and adds no logic, so each result, including any ApiException on the
 * left of the Either, comes back exactly as the delegate produced it.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import catalog.search.CwResourceType
import catalog.search.PxFilter
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent
import org.koin.core.context.KoinContextHandler

internal class CatalogChannelDataSource :
    CatalogRemoteDataSource,
    ChannelNetworkDataSource,
    CatalogItemNetworkDataSource,
    KoinComponent {
    /**
     * Resolved eagerly from the global Koin context rather than injected lazily, so a missing
     * binding fails at construction instead of at the first call; it serves every channel-side
     * method below.
     */
    private val channelDataSource = KoinContextHandler.get().get<ChannelNetworkDataSource>()
    /**
     * Same eager resolution as the channel delegate; it serves every method that takes a
     * CwResourceType.
     */
    private val catalogDataSource = KoinContextHandler.get().get<CatalogItemNetworkDataSource>()

    /**
     * pageLimit is handed on unchanged, so any bounds on it are whatever the channel delegate
     * enforces.
     */
    override suspend fun getChannels(
        pageLimit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoChannel>> {
        return channelDataSource.getChannels(pageLimit)
    }

    override suspend fun getChannelsByCommercialOffer(
        commercialOffer: String,
        pageLimit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoChannel>> {
        return channelDataSource.getChannelsByCommercialOffer(commercialOffer, pageLimit)
    }

    /**
     * Arguments keep their declared order on the way through; with twelve parameters, several of
     * them adjacent String and Long? values, reordering here would still compile but send wrong
     * values.
     */
    override suspend fun getCatalogItems(
        cwResourceType: CwResourceType,
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int,
        userId: Long?,
        profileId: Long?,
        uxReference: String?,
        pxFilter: PxFilter
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return catalogDataSource.getCatalogItems(cwResourceType, channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit, userId, profileId, uxReference, pxFilter)
    }
    override suspend fun getChannelCatalog(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return channelDataSource.getChannelCatalog(channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit)
    }

    /**
     * Takes the same parameters as getChannelCatalog but calls the delegate's separate page
     * method, so the two can differ in how the delegate fetches.
     */
    override suspend fun getChannelCatalogPage(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return channelDataSource.getChannelCatalogPage(channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit)
    }

    /**
     * Unlike getCatalogItems this variant has no isLiveSeriesEnabled flag, so none reaches the
     * delegate.
     */
    override suspend fun getCatalogItemsPage(
        cwResourceType: CwResourceType,
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        userId: Long?,
        profileId: Long?,
        uxReference: String?,
        pxFilter: PxFilter
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return catalogDataSource.getCatalogItemsPage(cwResourceType, channelId, commercialOffer, subscriptions, orderBy, offset, limit, userId, profileId, uxReference, pxFilter)
    }

    /**
     * Has no PxFilter argument, unlike the other catalog-item variants; userId and profileId are
     * still passed on and may be null.
     */
    override suspend fun getAnonymousCatalogItems(
        cwResourceType: CwResourceType,
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int,
        userId: Long?,
        profileId: Long?,
        uxReference: String?
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return catalogDataSource.getAnonymousCatalogItems(cwResourceType, channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit, userId, profileId, uxReference)
    }

    /**
     * The fifth argument is isAnonymousSession where the sibling methods pass isLiveSeriesEnabled;
     * it is forwarded in that same position.
     */
    override suspend fun getAnonymousChannelCatalog(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isAnonymousSession: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return channelDataSource.getAnonymousChannelCatalog(channelId, commercialOffer, subscriptions, orderBy, isAnonymousSession, offset, limit)
    }

    override suspend fun getCatalogItemsLive(
        cwResourceType: CwResourceType,
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int,
        userId: Long?,
        profileId: Long?,
        uxReference: String?,
        pxFilter: PxFilter
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return catalogDataSource.getCatalogItemsLive(cwResourceType, channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit, userId, profileId, uxReference, pxFilter)
    }

    override suspend fun getChannelCatalogLive(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        return channelDataSource.getChannelCatalogLive(channelId, commercialOffer, subscriptions, orderBy, isLiveSeriesEnabled, offset, limit)
    }
}
