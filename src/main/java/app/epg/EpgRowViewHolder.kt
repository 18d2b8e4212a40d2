/*
 * Gives the compact and grid programme holders one binding contract. An adapter can call
 * `bindItem` for a full refill or `bindNowProgram` for a progress-only update without knowing
 * which layout it holds. Timestamp, position and grid-state inputs are passed as values or
 * getters, which lets each holder read them at bind time or at click time.
 */
package app.epg

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.lantarix.LineUpListener
import app.livetv.ChannelPlaybackState
import app.recycler.ScheduleFilter
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule

abstract class EpgRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindItem(
        lineUpItemType: LineUpItemType,
        liveSchedule: LiveSchedule,
        liveChannel: LiveChannel,
        liveSchedulePlayableState: ChannelPlaybackState,
        getSelectedTimestamp: () -> Long,
        parentBreadcrumb: Breadcrumb,
        epgGridState: ScheduleFilter,
        verticalPosition: () -> Int,
        listener: LineUpListener
    )

    abstract fun bindNowProgram(nowProgram: LiveSchedule, mode: LiveChannelMode, epgGridState: ScheduleFilter)
}
