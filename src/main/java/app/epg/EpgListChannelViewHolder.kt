/*
 * Binds one channel row in list mode. It maps the view binding's widgets onto the hooks
 * LiveChannelViewHolder needs and builds a ListScheduleAdapter for the row's programmes. Its
 * grid-state supplier always returns ON_NOW, so the row never follows the grid filter. Width
 * adjustment runs in init, after the binding fields are set.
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
import app.ui.binding.EpgListBinding
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.epg.widgets.EPGListLiveSchedulesRecyclerView
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import home.zone.HomeZoneStatus

class EpgListChannelViewHolder(
    itemView: View,
    channelHeight: Int,
    breadcrumb: Breadcrumb,
    listener: OnIdSelectedListener,
    liveScheduleListener: LineUpListener,
    liveChannelListener: OnChannelSelectedListener,
    getSelectedTimestamp: () -> Long,
) : LiveChannelViewHolder(
    itemView,
    channelHeight,
    breadcrumb,
    listener,
    liveScheduleListener,
    liveChannelListener,
    getSelectedTimestamp,
    // the list always shows what is on now
    { ScheduleFilter.ON_NOW }
) {

    // Built from itemView once per holder; the fields below all read from it.
    private val binding = EpgListBinding.bind(itemView)

    private val scheduleRecyclerView = binding.listRecyclerView
    private val rowLayout = binding.container
    private val coverLayout = binding.channelCover.contentLayout
    private val calendarImage = binding.channelCover.calendarImage
    private val channelImage = binding.channelCover.channelImage
    private val channelNumberText = binding.channelCover.channelNumberText

    // Placed after the view fields, so they are assigned before adjustWidth runs.
    init {
        adjustWidth()
    }

    override fun getRecyclerView(): EPGListLiveSchedulesRecyclerView = scheduleRecyclerView

    override fun createAdapter(
        itemEPGType: LineUpItemType,
        liveChannel: LiveChannel,
        homeZoneStatus: HomeZoneStatus,
        breadcrumb: Breadcrumb,
        epgGridState: () -> ScheduleFilter,
        verticalPosition: () -> Int,
        listener: LineUpListener
    ): LiveScheduleAdapter {
        // ListScheduleAdapter takes no grid-state supplier and fixes ON_NOW itself, so the
        // grid-state value is not forwarded here.
        return ListScheduleAdapter(
            itemEPGType,
            liveChannel,
            homeZoneStatus,
            breadcrumb,
            getSelectedTimestamp,
            verticalPosition,
            listener
        )
    }

    override fun getItemRoot(): ConstraintLayout = coverLayout
    // The logo hook is served by the cover's calendarImage view.
    override fun getChannelLogo(): AppCompatImageView = calendarImage
    override fun getNumberText(): DecoratorTextView = channelNumberText
    override fun getChannelImage(): ChannelImageView = channelImage
    override fun getContainer(): ConstraintLayout = rowLayout
}
