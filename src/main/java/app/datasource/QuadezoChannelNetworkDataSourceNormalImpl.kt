/*
 * Loads channel lists and per-channel catalog pages for the ChannelNetworkDataSource contract.
 * Every method follows the same path. It takes a request object from Koin and configures it with a
 * page size, a filter, or content types and field sets. It then asks for the first page or for the
 * page at an offset. On success the content is cast to BasePaginatedContent, its list is passed to
 * compact, and the page is returned as Either.right. On failure the ApiException is returned
 * unchanged as Either.left. Configuration is always written onto the request object before the
 * request call, and that order must be kept.
 */
package app.datasource

import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import quadezo.request.QuadezoDefaultChannelsRequest
import quadezo.request.QuadezoFilteredChannelsRequest
import org.koin.core.KoinComponent
import org.apache.commons.lang3.ArrayUtils
import app.error.ApiException
import arrow.core.Either
import app.channel6.QuadezoChannelRequest
import app.util.CatalogFieldSets

/**
 * Keeps no state of its own. Through KoinComponent it reaches the Koin container, so each call
 * resolves its request object when the call runs.
 */
class QuadezoChannelNetworkDataSourceNormalImpl : ChannelNetworkDataSource, KoinComponent {
    /**
     * Only the first page is requested, sized by pageLimit; no later pages are fetched here.
     */
    override suspend fun getChannels(pageLimit: Int): Either<ApiException, BasePaginatedContent<QuadezoChannel>> {
        val channelRequest = getKoin().get<QuadezoDefaultChannelsRequest>(QuadezoDefaultChannelsRequest::class, null, null)
        // The page size is set on the request object before requestFirstPage is called, so the
        // first page is fetched with pageLimit as its size.
        channelRequest.setPageSize(pageLimit)
        // The page content is cast to BasePaginatedContent<QuadezoChannel>. The type argument is not
        // checked at runtime, so a wrong element type only fails later, when an item is read.
        val response: Either<ApiException, BasePaginatedContent<QuadezoChannel>> = when (val result = channelRequest.requestFirstPage()) {
            is app.tuple.Result.Success -> {
                val channels = result.value.content as BasePaginatedContent<QuadezoChannel>
                // compact runs on the same list the returned page holds, so the caller receives
                // the page as compact left it.
                compact(channels.list)
                Either.right(channels)
            }
            is app.tuple.Result.Failure -> {
                // A Failure carries an ApiException, which reaches the caller without wrapping or
                // retry.
                Either.left(result.value)
            }
        }
        response.toString()
        return response
    }

    /**
     * Follows the same flow as getChannels, but uses the filtered request type and sets the
     * commercial offer and page limit together through updateFilter.
     */
    override suspend fun getChannelsByCommercialOffer(
        commercialOffer: String,
        pageLimit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoChannel>> {
        val channelRequest = getKoin().get<QuadezoFilteredChannelsRequest>(QuadezoFilteredChannelsRequest::class, null, null)
        channelRequest.updateFilter(commercialOffer, pageLimit)
        return when (val result = channelRequest.requestFirstPage()) {
            is app.tuple.Result.Success -> {
                val channels = result.value.content as BasePaginatedContent<QuadezoChannel>
                compact(channels.list)
                Either.right(channels)
            }
            is app.tuple.Result.Failure -> {
                Either.left(result.value)
            }
        }
    }

    /**
     * Builds content-type, field and genre-field arrays from the shared CatalogFieldSets and
     * widens all three when live series are enabled. It then requests the page at offset through
     * reloadChannel.
     */
    override suspend fun getChannelCatalog(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        var contentTypes = CatalogFieldSets.liveScheduleTypes
        var fields = CatalogFieldSets.liveProgramFieldsCopy
        var genreFields = CatalogFieldSets.genreFields
        // ArrayUtils.addAll returns a new array, so the shared CatalogFieldSets arrays stay
        // unchanged and the extra entries are appended after the base ones. For example, two base
        // types plus one live-series type give the request three types, in that order.
        if (isLiveSeriesEnabled){
            contentTypes = ArrayUtils.addAll(contentTypes,*CatalogFieldSets.liveSerieTypes)
            fields = ArrayUtils.addAll(fields,*CatalogFieldSets.purchaseFields)
            genreFields = ArrayUtils.addAll(genreFields,*CatalogFieldSets.productDependencyFields)
        }

        // reloadChannel also receives offset and limit, and the same offset is passed again to
        // requestFromOffset.
        val channelRequest = getKoin().get<QuadezoChannelRequest>(QuadezoChannelRequest::class, null, null).apply {
            reloadChannel(
                channelId,
                contentTypes,
                fields,
                genreFields,
                commercialOffer,
                subscriptions,
                orderBy,
                isLiveSeriesEnabled,
                offset,
                limit

            )
        }
        return when (val result = channelRequest.requestFromOffset(offset)) {
            is app.tuple.Result.Success -> {
                val response = result.value
                val sources = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>).count

                @Suppress("UNCHECKED_CAST")
                val items = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>)
                compact(items.list)
                Either.right(items)
            }
            is app.tuple.Result.Failure -> {
                val error = result.value
                Either.left(error)
            }
        }
    }

    /**
     * Unlike getChannelCatalog, only the content types depend on isLiveSeriesEnabled. The field
     * and genre-field sets are the same in both cases, and loadChannel is called instead of
     * reloadChannel.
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
        var types = CatalogFieldSets.allContentTypes
        if (isLiveSeriesEnabled) types =
            ArrayUtils.addAll(types, *CatalogFieldSets.liveSerieTypes)


        val channelRequest = getKoin().get<QuadezoChannelRequest>(QuadezoChannelRequest::class, null, null)
        val fields = CatalogFieldSets.allVodFields
        val genreFields = CatalogFieldSets.allGenreFields

            channelRequest.loadChannel(
                channelId,
                types,
                fields,
                genreFields,
                commercialOffer,
                subscriptions,
                orderBy,
                isLiveSeriesEnabled,
                offset,
                limit
            )


        // Failure handling matches the other catalog methods: the ApiException goes to the left
        // side as it is.
        return when (val result = channelRequest.requestFromOffset(offset)) {
            is app.tuple.Result.Success -> {
                val response = result.value
                val sources = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>).count

                @Suppress("UNCHECKED_CAST")
                val items = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>)
                compact(items.list)
                Either.right(items)
            }
            is app.tuple.Result.Failure -> {
                val error = result.value
                Either.left(error)
            }
        }
    }

    /**
     * The second type set depends only on isAnonymousSession: proxiedCatchupTypes when true,
     * catchupTypes otherwise. The first type set, the result fields and the genre fields are
     * fixed.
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
        val contentTypes = if (isAnonymousSession) CatalogFieldSets.proxiedCatchupTypes else CatalogFieldSets.catchupTypes
            val channelRequest = getKoin().get<QuadezoChannelRequest>(QuadezoChannelRequest::class, null, null)
            val types = CatalogFieldSets.vodTypes
        val resultFields =
                CatalogFieldSets.vodFields
        val genreFields =
                CatalogFieldSets.genreProviderFields




            // Both boolean arguments are the literal false here. In the same positions,
            // getChannelCatalogLive passes true and isLiveSeriesEnabled.
            channelRequest.loadChannelWithCommercialization(
                channelId,
                types,
                contentTypes,
                false,
                resultFields,
                genreFields,
                commercialOffer,
                subscriptions,
                orderBy,
                false,
                offset,
                limit
            )

        return when (val result = channelRequest.requestFromOffset(offset)) {
            is app.tuple.Result.Success -> {
                val response = result.value
                val sources = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>).count

                @Suppress("UNCHECKED_CAST")
                val items = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>)
                compact(items.list)
                Either.right(items)
            }
            is app.tuple.Result.Failure -> {
                val error = result.value
                Either.left(error)
            }
        }
    }

    /**
     * Uses movieAndSerieTypes, extended with liveSerieTypes when live series are enabled. Together
     * with these it uses fixed network catch-up types, purchase fields and product-dependency
     * fields.
     */
    override suspend fun getChannelCatalogLive(
        channelId: Long,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ): Either<ApiException, BasePaginatedContent<QuadezoGenericCatalogItem>> {
        // When the flag is false, the shared movieAndSerieTypes array itself is passed, not a
        // copy. When it is true, addAll builds a new array.
        val types = if (isLiveSeriesEnabled) ArrayUtils.addAll(
                CatalogFieldSets.movieAndSerieTypes,
                *CatalogFieldSets.liveSerieTypes
        ) else CatalogFieldSets.movieAndSerieTypes
            val channelRequest =
                getKoin().get<QuadezoChannelRequest>(QuadezoChannelRequest::class, null, null)
            val contentTypes =
                CatalogFieldSets.networkCatchupTypes
            val fields =
                CatalogFieldSets.purchaseFields
            val genreFields =
                CatalogFieldSets.productDependencyFields

            // Passes true as the fourth argument and forwards isLiveSeriesEnabled, whereas the
            // anonymous catalog passes false in both places.
            channelRequest.loadChannelWithCommercialization(
                channelId,
                types,
                contentTypes,
                true,
                fields,
                genreFields,
                commercialOffer,
                subscriptions,
                orderBy,
                isLiveSeriesEnabled,
                offset,
                limit
            )

        return when (val result = channelRequest.requestFromOffset(offset)) {
            is app.tuple.Result.Success -> {
                val response = result.value
                val sources = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>).count

                @Suppress("UNCHECKED_CAST")
                val items = (response.content as BasePaginatedContent<QuadezoGenericCatalogItem>)
                compact(items.list)
                Either.right(items)
            }
            is app.tuple.Result.Failure -> {
                val error = result.value
                Either.left(error)
            }
        }
    }
}
