/*
 * Shows one channel's programmes as a compact strip in list mode, with the base adapter given a
 * fixed ON_NOW filter. bindTimestamp scrolls to the programme containing the timestamp, smoothly
 * or at once. It does nothing when the timestamp is -1 or no programme matches. View holders take
 * their size values from the LiveScheduleAdapter companion. On compact tablets the last position
 * gets its own layout.
 */
package app.epg

import android.view.ViewGroup
import app.breadcrumb.Breadcrumb
import app.extensions.DateUtils
import app.extensions.inflate as inflateAttached
import app.lantarix.LineUpListener
import app.log2.PayTvLogger
import app.recycler.ScheduleFilter
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import home.zone.HomeZoneStatus

class ListScheduleAdapter(
    itemEPGType: LineUpItemType,
    liveChannel: LiveChannel,
    homeZoneStatus: HomeZoneStatus,
    breadcrumb: Breadcrumb,
    getSelectedTimestamp: () -> Long,
    verticalPosition: () -> Int,
    listener: LineUpListener,
) : LiveScheduleAdapter(
    itemEPGType,
    liveChannel,
    homeZoneStatus,
    breadcrumb,
    { ScheduleFilter.ON_NOW },
    getSelectedTimestamp,
    verticalPosition,
    listener
) {

    override fun bindTimestamp(
        timestamp: Long,
        scroll: Boolean,
        epgGridState: () -> ScheduleFilter
    ) {
        PayTvLogger.d("bindTimestamp($timestamp) - ${DateUtils.formatTimestamp(timestamp)}")
        // A timestamp of -1 means no scroll at all.
        if (timestamp != -1L) {
            // scroll to current in EPG-List mode
            val scheduleIndex = findPositionForTime(timestamp)
            PayTvLogger.d("bindTimestamp($timestamp) - ${DateUtils.formatTimestamp(timestamp)} -> $scheduleIndex")
            // findPositionForTime yields -1 when no programme covers the timestamp; the strip then
            // stays where it is.
            if (scheduleIndex != -1) {
                // The caller's flag picks an animated scroll or an immediate jump.
                if (scroll) {
                    recyclerView.smoothScrollToPosition(scheduleIndex)
                } else {
                    recyclerView.scrollToPosition(scheduleIndex)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgCompactViewHolder {
        val root = parent.inflateAttached(viewType)
        // Every compact holder gets the same shared row height, channel width, extra width and
        // scaled width.
        val viewHolder = EpgCompactViewHolder(
            root,
            LiveScheduleAdapter.rowHeight,
            LiveScheduleAdapter.channelWidth,
            LiveScheduleAdapter.extraWidth,
            LiveScheduleAdapter.scaledWidth
        )
        PayTvLogger.d("onCreateViewHolder($viewType)")
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Only on compact tablets does the last programme use a separate layout; elsewhere every
        // position uses the regular one.
        return if (LiveScheduleAdapter.isCompactTablet && isLastPosition(position))
            R.layout.item_epg_horizontal_list_last
        else
            R.layout.item_epg_horizontal_list
    }
}
