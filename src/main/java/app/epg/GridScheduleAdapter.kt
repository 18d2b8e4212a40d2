/*
 * Shows one channel's programmes as a horizontal strip in grid mode. bindTimestamp maps a
 * timestamp to the schedule index containing it and repaints the backgrounds of the previously and
 * newly current programmes. It then scrolls to the start when the filter is ON_NOW, and otherwise
 * to the current programme, placed by its start time's distance in pixels plus a fixed margin.
 * currentScheduleIndex carries over between calls. layoutManager is captured in
 * onAttachedToRecyclerView, so bindTimestamp must not run before attachment.
 */
package app.epg

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.epg4.EpgLayout
import app.extensions.DateUtils
import app.extensions.inflate as inflateAttached
import app.lantarix.LineUpListener
import app.log2.PayTvLogger
import app.recycler.ScheduleFilter
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import home.zone.HomeZoneStatus

class GridScheduleAdapter(
    itemEPGType: LineUpItemType,
    liveChannel: LiveChannel,
    homeZoneStatus: HomeZoneStatus,
    breadcrumb: Breadcrumb,
    getEpgGridState: () -> ScheduleFilter,
    getSelectedTimestamp: () -> Long,
    verticalPosition: () -> Int,
    listener: LineUpListener
) : LiveScheduleAdapter(
    itemEPGType,
    liveChannel,
    homeZoneStatus,
    breadcrumb,
    getEpgGridState,
    getSelectedTimestamp,
    verticalPosition,
    listener
) {

    /**
     * Starts at 0, so a first bindTimestamp that also resolves to index 0 repaints nothing.
     */
    private var currentScheduleIndex = 0
    private lateinit var layoutManager: LinearLayoutManager

    private fun getHolderAt(pos: Int): EpgProgramViewHolder? {
        // Returns null for positions not currently laid out, so off-screen programmes are skipped
        // by the repaint below.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(pos)
        return viewHolder as? EpgProgramViewHolder
    }

    override fun bindTimestamp(
        timestamp: Long,
        smoothScroll: Boolean,
        epgGridState: () -> ScheduleFilter
    ) {
        PayTvLogger.d("bindTimestamp($timestamp) - ${DateUtils.formatTimestamp(timestamp)}, ${epgGridState.invoke()}")

        val scheduleIndex = findPositionForTime(timestamp)
        // Both holders are repainted with the same timestamp, so each can work out whether it is
        // now current.
        if (currentScheduleIndex != scheduleIndex) {
            // refresh the newly current schedule
            getScheduleAt(scheduleIndex)?.let { epgSchedule ->
                getHolderAt(scheduleIndex)?.updateBackground(timestamp, epgSchedule)
            }

            // refresh the previously current schedule
            getScheduleAt(currentScheduleIndex)?.let { epgSchedule ->
                getHolderAt(currentScheduleIndex)?.updateBackground(timestamp, epgSchedule)
            }
        }
        currentScheduleIndex = scheduleIndex

        val gridState = epgGridState.invoke()

        if (gridState == ScheduleFilter.ON_NOW) {
            // With ON_NOW the strip always rests at its first programme.
            layoutManager.scrollToPosition(0)
        } else {
            // scroll to current in EPG-Grid mode
            getScheduleAt(currentScheduleIndex)?.let { epgSchedule ->
                val startTime = epgSchedule.startTime
                // startTime - timestamp is negative once the programme has begun. Example: a
                // programme that began 600 s before the timestamp gives secondsToPixels(-600) plus
                // the margin, so its start sits left of the edge and the selected time lands near
                // the margin.
                val offset =
                    EpgLayout.secondsToPixels(startTime - timestamp) + recyclerView.context.resources.getDimension(
                        R.dimen.epg_initial_scroll
                    ).toInt()
                // scheduleIndex equals currentScheduleIndex here, after the assignment above.
                layoutManager.scrollToPositionWithOffset(scheduleIndex, offset)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgProgramViewHolder {
        val root = parent.inflateAttached(viewType)
        val epgProgramViewHolder = EpgProgramViewHolder(root)
        PayTvLogger.d("onCreateViewHolder($viewType)")
        return epgProgramViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Every position uses the single grid item layout.
        return R.layout.item_epg_horizontal_grid
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast requires a LinearLayoutManager to be set on the RecyclerView before the adapter
        // attaches.
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
    }
}
