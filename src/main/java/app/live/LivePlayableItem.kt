/*
 * Immutable description of a live playback request: the channel, line-up type, schedule, start
 * time, the launch and blackout flags, and the breadcrumb. It is usually filled in by
 * LivePlayableItemBuilder.
 */
package app.live

import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

data class LivePlayableItem(
    val liveChannelId:Long,
    val liveChannel:LiveChannel?,
    val lineUpItemType:LineUpItemType,
    val liveSchedule: LiveSchedule?,
    val fullScreen:Boolean,
    val startTime:Long,
    val disableLaunch:Boolean,
    val checkBlackout:Boolean,
    val breadcrumb: Breadcrumb?
)
