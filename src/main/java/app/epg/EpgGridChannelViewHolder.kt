/*
 * Binds one channel row in grid mode. It maps the view binding's widgets onto the hooks
 * LiveChannelViewHolder asks for: schedule list, cover root, logo, number, image and row
 * container. It also builds a GridScheduleAdapter for the row's programmes. Unlike the list row,
 * it passes the caller's grid-state supplier through, so the row follows whichever filter is
 * active.
 */
package app.epg

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.breadcrumb.Breadcrumb
import app.lantarix.LineUpListener
import app.lantarix.OnChannelSelectedListener
import app.lantarix.OnIdSelectedListener
import app.recycler.ScheduleFilter
import app.ui.binding.EpgGridBinding
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.epg.widgets.EPGGridLiveSchedulesRecyclerView
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import home.zone.HomeZoneStatus

class EpgGridChannelViewHolder(
    itemView: View,
    channelHeight: Int,
    breadcrumb: Breadcrumb,
    listener: OnIdSelectedListener,
    liveScheduleListener: LineUpListener,
    liveChannelListener: OnChannelSelectedListener,
    getSelectedTimestamp: () -> Long,
    getEpgGridState: () -> ScheduleFilter,
) : LiveChannelViewHolder(itemView, channelHeight, breadcrumb, listener, liveScheduleListener, liveChannelListener, getSelectedTimestamp, getEpgGridState) {

    /**
     * Built from itemView once per holder; the fields below all read from it.
     */
    private val binding = EpgGridBinding.bind(itemView)

    private val scheduleRecyclerView = binding.schedulesRecyclerView
    private val rowLayout = binding.container
    private val coverLayout = binding.channelCover.contentLayout
    private val calendarImage = binding.channelCover.calendarImage
    private val channelImage = binding.channelCover.channelImage
    private val channelNumberText = binding.channelCover.channelNumberText

    /**
     * Sits after the view fields, so they are assigned by the time adjustWidth runs.
     */
    init {
        adjustWidth()
    }

    override fun createAdapter(
        itemEPGType: LineUpItemType,
        liveChannel: LiveChannel,
        homeZoneStatus: HomeZoneStatus,
        breadcrumb: Breadcrumb,
        epgGridState: () -> ScheduleFilter,
        verticalPosition: () -> Int,
        listener: LineUpListener
    ): GridScheduleAdapter {
        // Built from the holder's stored grid-state and timestamp suppliers, so the schedule
        // adapter reads the current filter and time each time it calls them.
        return GridScheduleAdapter(
            itemEPGType,
            liveChannel,
            homeZoneStatus,
            breadcrumb,
            getEpgGridState,
            getSelectedTimestamp,
            verticalPosition,
            listener
        )
    }

    override fun getRecyclerView(): EPGGridLiveSchedulesRecyclerView = scheduleRecyclerView
    override fun getItemRoot(): ConstraintLayout = coverLayout
    /**
     * The logo hook is served by the cover's calendarImage view.
     */
    override fun getChannelLogo(): AppCompatImageView = calendarImage
    override fun getNumberText(): DecoratorTextView = channelNumberText
    override fun getChannelImage(): ChannelImageView = channelImage
    override fun getContainer(): ConstraintLayout = rowLayout
}
