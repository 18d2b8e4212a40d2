/*
 * Sends a channel's content page request to the Quadezo content service. Each of the three load
 * methods only forwards its arguments to the inherited setParams. loadChannel and reloadChannel
 * pass the same values: no commercialization types and cache time enabled.
 * loadChannelWithCommercialization lets the caller supply commercialization types and decide
 * whether to add cache time. fetchPage then passes the stored fields to the service.
 */
package app.channel6

import catalog.search2.QuadezoContentService
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType

/**
 * Channel page request sent to the Quadezo content service. Call one of the load methods before
 * fetchPage, because fetchPage reads lateinit fields that only setParams assigns.
 */
internal class QuadezoChannelRequest(private val quadezoRetrofitService: QuadezoContentService) : ChannelRequest() {

    /**
     * Passes null commercialization types, so any value from an earlier call on this instance
     * remains.
     */
    suspend fun loadChannel(
        channelId: Long,
        contentTypes: Array<QuadezoContentType>,
        fields: Array<String>,
        includeRelations: Array<String>,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ) {
        setParams(
            channelId,
            contentTypes,
            null,
            addCacheTime = true,
            fields,
            includeRelations,
            commercialOffer,
            subscriptions,
            orderBy,
            isLiveSeriesEnabled,
            offset,
            limit
        )
    }

    /**
     * Sets exactly what loadChannel sets, including a fresh CacheKeys.currentCacheKey() as
     * cacheTime.
     */
    suspend fun reloadChannel(
        channelId: Long,
        contentTypes: Array<QuadezoContentType>,
        fields: Array<String>,
        includeRelations: Array<String>,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ) {
        setParams(
            channelId,
            contentTypes,
            null,
            addCacheTime = true,
            fields,
            includeRelations,
            commercialOffer,
            subscriptions,
            orderBy,
            isLiveSeriesEnabled,
            offset,
            limit
        )
    }

    /**
     * With addCacheTime false, cacheTime stays null or keeps an earlier value.
     */
    suspend fun loadChannelWithCommercialization(
        channelId: Long,
        contentTypes: Array<QuadezoContentType>,
        commercializationTypes: Array<String>,
        addCacheTime: Boolean,
        fields: Array<String>,
        includeRelations: Array<String>,
        commercialOffer: String,
        subscriptions: String,
        orderBy: String,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ) {
        setParams(
            channelId,
            contentTypes,
            commercializationTypes,
            addCacheTime,
            fields,
            includeRelations,
            commercialOffer,
            subscriptions,
            orderBy,
            isLiveSeriesEnabled,
            offset,
            limit
        )
    }

    /**
     * Arguments are positional, so their order must match the service method. A null cacheTime is
     * sent as an empty string, while response, blackoutFields, liveSeriesEnabled and
     * commercializationTypes may be sent as null.
     */
    override suspend fun fetchPage() =
        quadezoRetrofitService.getContentChildrenFromQuadezo(
            buildCacheKey(channelId),
            response,
            commercializationTypes,
            commercialOffer,
            deviceTypes,
            liveSeriesEnabled,
            isPending,
            subscriptions,
            cacheTime.orEmpty(),
            contentTypes,
            fields,
            blackoutFields,
            includeRelations,
            limit,
            offset,
            orderBy
        )

}
