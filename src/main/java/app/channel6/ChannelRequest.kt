/*
 * Holds the query parameters for a paginated channel content request. setParams turns the caller's
 * arrays into sorted, joined strings, reads device types from the session, and sets some fields
 * only under certain conditions. Subclasses read these fields when they fetch a page.
 * blackoutFields, response, commercializationTypes, cacheTime and liveSeriesEnabled are assigned
 * only when their condition holds, so a reused instance keeps the values from an earlier call.
 */
package app.channel6

import app.SessionFacade
import app.datasource.CacheKeys
import app.paging.BasePaginatedRequest
import app.paging.getChannelMapFilter
import app.util.joinItemsOptionalSort
import app.util.sortAndJoinCaseInsensitive
import app.util.sortAndJoinWith
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import java.util.Locale

abstract class ChannelRequest : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>() {
    /**
     * Set only for LIVESCHEDULE requests and null otherwise, unless an earlier setParams call set
     * it.
     */
    var blackoutFields: String? = null
        private set
    lateinit var fields: String
    lateinit var includeRelations: String
    var limit: Int = 0
        private set
    var orderBy: String? = null
        private set
    var subscriptions: String? = null
        private set
    var isPending: Boolean = false
        private set
    var liveSeriesEnabled: Boolean? = null
        private set
    var channelId: Long = -1
        private set
    lateinit var deviceTypes: String
    var response: String? = null
        private set
    var commercializationTypes: String? = null
        private set
    var commercialOffer: String? = null
        private set
    lateinit var contentTypes: String
    var cacheTime: String? = null
        private set

    /**
     * Works from its argument, not the channelId field, and lowercases with the default locale, so
     * channelId 42 gives "cha42".
     */
    fun buildCacheKey(channelId: Long): String {
        return "CHA".lowercase(Locale.getDefault()) + channelId
    }

    /**
     * The only place that assigns the lateinit fields, so it must run before any subclass reads
     * fields, includeRelations, deviceTypes or contentTypes.
     */
    suspend fun setParams(
        channelId: Long,
        contentTypes: Array<QuadezoContentType>,
        commercializationTypes: Array<String>?,
        addCacheTime: Boolean,
        fields: Array<String>,
        includeRelations: Array<String>,
        commercialOffer: String?,
        subscriptions: String?,
        orderBy: String?,
        isLiveSeriesEnabled: Boolean,
        offset: Int,
        limit: Int
    ) {
        this.offset = offset
        this.limit = limit
        this.channelId = channelId
        this.orderBy = orderBy
        // Maps each enum to its value string and passes true as the flag to joinItemsOptionalSort.
        this.contentTypes = joinItemsOptionalSort(contentTypes.map { it.value }, true)
        // A null argument leaves the field as it was, not cleared.
        commercializationTypes?.let { commercialTypes ->
            this.commercializationTypes = sortAndJoinWith(commercialTypes, "|")
        }
        this.isPending = false
        // Falls back to an empty string when the session has no device types.
        this.deviceTypes = SessionFacade.getDeviceTypes() ?: ""
        this.commercialOffer = commercialOffer
        this.subscriptions = subscriptions
        this.includeRelations = sortAndJoinCaseInsensitive(includeRelations)
        this.fields = sortAndJoinCaseInsensitive(fields)
        // Only requests that include LIVESCHEDULE get the two blackout field names and the channel
        // map filter.
        if (contentTypes.contains(QuadezoContentType.LIVESCHEDULE)) {
            this.blackoutFields = sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target", "ca_blackout_areas"))
            this.response = getChannelMapFilter()
        }
        if (addCacheTime) {
            this.cacheTime = CacheKeys.currentCacheKey()
        }
        // Passing false leaves the field null (or at an earlier true), never false.
        if (isLiveSeriesEnabled) {
            this.liveSeriesEnabled = true
        }
    }
}
