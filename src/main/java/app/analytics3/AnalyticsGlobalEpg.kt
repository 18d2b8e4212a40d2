/*
 * Carries the EPG-specific values of one analytics event, each with a default so callers set only
 * what applies; the var fields can be changed after construction.
 */
package app.analytics3

import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LineUpItemType

/**
 * provider is nullable but defaults to an empty string, so null and blank stay two distinct
 * states.
 */
data class AnalyticsGlobalEpg(
    val epgType: EPGType? = null,
    val lineUpItemType: LineUpItemType? = null,
    val channelGroup: String? = null,
    val eventAction: String? = null,
    val eventLabel: String? = null,

    var itemId: Long? = null,
    var itemName: String = "",
    var provider: String? = "",
    val ageRating: String = "",
    var year: Int? = null,
    var actionType: String = "",
    var errorCode: Int? = null,
    var errorDescription: String? = null,

    val hoursMinutesToStartTime: String? = null
)
