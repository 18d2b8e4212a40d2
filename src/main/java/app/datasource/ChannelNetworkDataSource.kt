/*
 * Declares network reads for channel lists and for the catalog of a single channel, each wrapping
 * a paginated block in Either with an ApiException on the Left. Channel listing takes only a
 * pageLimit, optionally narrowed to one commercial offer, while catalog reads take offset and
 * limit to select a window.
 */
package app.datasource

import arrow.core.Either
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import app.error.ApiException

interface ChannelNetworkDataSource {

    // Fetch channels
    suspend fun getChannels(pageLimit: Int): Either<ApiException, BasePaginatedContent<QuadezoChannel>>

    suspend fun getChannelsByCommercialOffer(commercialOffer: String, pageLimit: Int): Either<ApiException, BasePaginatedContent<QuadezoChannel>>

    // Fetch catalog
    suspend fun getChannelCatalog(channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    /**
     * Has exactly the same parameter list as getChannelCatalog; at this level the two differ only
     * by name.
     */
    suspend fun getChannelCatalogPage(channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    /**
     * Takes isAnonymousSession in the slot where its siblings take isLiveSeriesEnabled; both are
     * Boolean, so swapping them at a call site still compiles.
     */
    suspend fun getAnonymousChannelCatalog(channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isAnonymousSession: Boolean, offset: Int, limit: Int): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

    suspend fun getChannelCatalogLive(channelId: Long, commercialOffer: String, subscriptions: String, orderBy: String, isLiveSeriesEnabled: Boolean, offset: Int, limit: Int): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>>

}
