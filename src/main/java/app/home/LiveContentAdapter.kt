/*
 * Fills the home's live rail: each row inflates a live cover layout and binds one schedule to it.
 * The cover width is the cover height times 1.78, so a height of 200 gives 356. All rows share one
 * click listener, which builds a breadcrumb from the program's track id, position and content type
 * and then loads the live detail.
 */
package app.home

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.listeners.LiveScheduleClickListener
import app.breadcrumb.Breadcrumb
import app.loader.ContentLoader
import ar.onvideo.R
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/**
 * The home's live rail: one live cover per schedule, sized from the rail's cover height; a tap
 * opens the program's live detail.
 */
class LiveContentAdapter(context: Context, coverHeight: Int, breadcrumb: Breadcrumb) :
    BaseCoverAdapter<LiveSchedule>((coverHeight * 1.78).toInt(), breadcrumb) {

    private val listener = LiveScheduleClickListener { program, position, type ->
        ContentLoader.loadLiveDetail(program, createBreadcrumb(program.trackID, position, type))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LiveViewHolder(inflateView(R.layout.item_cover_live, parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layout = (holder as LiveViewHolder).layout
        // A recycled holder still shows its last schedule, so it is cleared before binding.
        layout.reset()
        layout.bindLiveChannelSchedule(getItem(position), null, false, homeZoneStatus, coverWidth, listener,
            currentBreadcrumb, position, AnalyticsContentType.LIVE)
    }

    class LiveViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val layout: LiveLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live)
    }
}
