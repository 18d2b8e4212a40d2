/*
 * Shows channels as covers in a horizontal list, binding each QuadezoChannel through a
 * ChannelCoverLayout and starting channel loading when a cover is tapped. The constructor's
 * collectionType fixes the route for every cover. Any value other than UNKNOWN draws the cover
 * with the collection image and miniature types and sends taps to onCatchupClick. UNKNOWN draws a
 * plain channel cover and sends taps to onThematicClick. Both click paths read currentBreadcrumb
 * when the tap happens, stamp it with the cover's position and hand it to ContentLoader.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.channel4.ChannelCatalog
import app.loader.ContentLoader
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.layouts.ChannelCoverLayout
import com.melvero.mca.gvpclient.model.app.toChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.MiniatureType

class ChannelCoverAdapter(
        private val collectionType: CollectionType,
        private val collectionBackgroundImageType: ImageType,
        private val collectionBackgroundMiniatureType: MiniatureType,
        private val collectionIconImageType: ImageType,
        private val collectionIconMiniatureType: MiniatureType,
        coverWidth: Int, breadcrumb: Breadcrumb
) : BaseCoverAdapter<QuadezoChannel>(coverWidth, breadcrumb) {
    /**
     * Every view type gets the same layout; the holder looks up its ChannelCoverLayout once, at
     * creation, so each bind reuses it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelCoverViewHolder {
        val view = inflateView(R.layout.item_cover_channel, parent)
        return ChannelCoverViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = getItem(position)
        with(holder as ChannelCoverViewHolder) {
            // Runs before either bind route because RecyclerView reuses holders across positions,
            // and a holder may have been bound to another channel before.
            coverLayout.reset()

            if (collectionType != CollectionType.UNKNOWN) {
                coverLayout.setOnClickListener { view ->
                    onCatchupClick(channel, this@ChannelCoverAdapter, position, view)
                }
                coverLayout.bindCollection(
                        collectionType, collectionBackgroundImageType, collectionBackgroundMiniatureType,
                        collectionIconImageType, collectionIconMiniatureType,
                        channel.toChannel(), coverWidth, false
                )
            } else {
                coverLayout.setOnClickListener { view ->
                    onThematicClick(this@ChannelCoverAdapter, position, channel, view)
                }
                coverLayout.bindChannel(channel.toChannel(), coverWidth, false)
            }
        }
    }

    companion object {
        private fun onCatchupClick(channel: QuadezoChannel, channelCoverAdapter: ChannelCoverAdapter, position: Int, view: View) {
            // A channel that ChannelCatalog reports as catch-up is tracked as a catch-up channel
            // access; any other channel in a collection is tracked as a thematic-area access.
            val analyticsEventType =
                    if (ChannelCatalog.getInstance2().isCatchupChannel(channel))
                        AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS
                    else
                        AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS
            val breadcrumb = channelCoverAdapter.currentBreadcrumb
            breadcrumb.eventType = analyticsEventType
            breadcrumb.withPosition(position)
            ContentLoader.loadChannelSimple(channel, true, breadcrumb)
        }

        private fun onThematicClick(channelCoverAdapter: ChannelCoverAdapter, position: Int, channel: QuadezoChannel, view: View) {
            // Unlike onCatchupClick, this path sets no event type, so the breadcrumb keeps
            // whatever currentBreadcrumb gives it.
            val breadcrumb = channelCoverAdapter.currentBreadcrumb
            breadcrumb.withPosition(position)
            ContentLoader.loadChannel(channel, null, true, breadcrumb)
        }
    }

    inner class ChannelCoverViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val coverLayout: ChannelCoverLayout = convertView.findViewById(R.id.widget_cover_channel)
    }
}
