/*
 * Converts catalog model values into the app's own types. A channel's numeric type becomes a
 * content filter, and a commercialization type becomes its Quadezo counterpart. A BFF item becomes
 * a download decision that combines a session switch with the item's own flag.
 */
package app.mapping2

import app.SessionFacade
import app.browse.ContentFilter
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.isDownloadable
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationType
import com.melvero.mca.gvpclient.model.type.ChannelType
import com.melvero.mca.gvpclient.model.type.CommercializationType

/**
 * A null channel, and any type value without its own branch, both return the caller's fallback.
 * Single types map one to one, and any combined type (for example VOD_LIVE) widens to ALL.
 */
fun QuadezoChannel?.resolveChannelType(fallback: ContentFilter): ContentFilter =
    this?.let { quadezoChannel ->
        when (ChannelType.fromInt(quadezoChannel.channelType)) {
            ChannelType.LIVE -> ContentFilter.LIVE
            ChannelType.L7D -> ContentFilter.L7D
            ChannelType.VOD -> ContentFilter.VOD
            ChannelType.LIVE_L7D,
            ChannelType.VOD_LIVE,
            ChannelType.VOD_L7D,
            ChannelType.VOD_LIVE_L7D -> ContentFilter.ALL
            else -> fallback
        }
    } ?: fallback


/**
 * The session check runs first and short-circuits, so the item's own flag is read only when
 * downloads are enabled for the session.
 */
fun BFFItem.isBffItemDownloadable() =
        SessionFacade.isDownloadEnabled() && isDownloadable()

fun CommercializationType.toQuadezoCommercializationType(): QuadezoCommercializationType =
    when (this) {
        CommercializationType.CATCHUP -> QuadezoCommercializationType.CATCHUP
        CommercializationType.TVOD -> QuadezoCommercializationType.TVOD
        CommercializationType.SVOD -> QuadezoCommercializationType.SVOD
        CommercializationType.FREEVOD -> QuadezoCommercializationType.FREEVOD
        CommercializationType.EXTERNAL_CATCHUP -> QuadezoCommercializationType.EXTERNAL_CATCHUP
        CommercializationType.NETWORK_CATCHUP -> QuadezoCommercializationType.NETWORK_CATCHUP
        CommercializationType.TRANSPARENT_CATCHUP -> QuadezoCommercializationType.TRANSPARENT_CATCHUP
        else -> QuadezoCommercializationType.UNKNOWN
    }
