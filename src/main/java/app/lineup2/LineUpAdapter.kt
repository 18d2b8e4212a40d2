/*
 * Binds line-up items into channel cover cells. Each cell shows either a bundled guide drawable
 * for the guide-TV placeholder channel or the channel's scaled network image, plus an icon for the
 * item's line-up type. Holders are cleared before every bind because RecyclerView recycles them.
 * Tapping a channel image records that item as the adapter's selection and scrolls the owning list
 * so the tapped position is centered.
 */
package app.lineup2

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import app.player3.scrollToCenter
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import app.extensions.makeInvisible
import app.extensions.setLineUpIcon
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.findLineUpItem
import com.melvero.mca.gvpclient.model.app.isGuideTVFakeChannel

class LineUpAdapter(coverWidth: Int, breadcrumb: Breadcrumb) : BaseCoverAdapter<LineUpItem>(coverWidth, breadcrumb) {
    /**
     * Set only from the click handler, so it stays null until the user taps a cover.
     */
    var selectedItem: LineUpItem? = null
        private set

    fun getPositionOf(lineUpItem: LineUpItem): Int {
        // Finds the matching entry with findLineUpItem and returns its index; List.indexOf yields
        // -1 when the entry it receives is not in the dataset.
        return dataset.indexOf(dataset.findLineUpItem(lineUpItem))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineUpViewHolder {
        val convertView: View = inflateView(R.layout.item_cover_livechannel_autoplay, parent)
        return LineUpViewHolder(convertView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tag holds the channel id, so a row's view can later be matched to its channel.
        holder.itemView.tag = dataset[position].liveChannel.id
        val currentItem: LineUpItem = getItem(position)
        val liveChannel: LiveChannel = currentItem.liveChannel
        val viewHolder = holder as LineUpViewHolder
        // Clears the image and type icon left over from whatever item this recycled holder showed
        // before.
        viewHolder.reset()
        val channelImageView: ChannelImageView = viewHolder.channelImageView
        channelImageView.reset()
        if (liveChannel.isGuideTVFakeChannel()) {
            val drawable: Drawable? = ResourcesCompat.getDrawable(
                channelImageView.getResources(),
                R.drawable.ic_tv_guide_live_channel,
                null
            )
            // If the drawable cannot be loaded, the image keeps the cleared state from reset.
            if (drawable != null) {
                channelImageView.setImage(drawable)
            }
        } else {
            channelImageView.loadImageScaled(liveChannel, ImageView.ScaleType.CENTER)
        }
        // Only the channel image reacts to taps, not the whole row.
        channelImageView.setOnClickListener { view: View? ->
            onItemClicked(this, currentItem, viewHolder, position, view)
        }
        viewHolder.lineUpTypeImageView.setLineUpIcon(currentItem.lineUpItemType)
    }

    private fun onItemClicked(
        adapter: LineUpAdapter,
        lineUpItem: LineUpItem,
        holder: LineUpViewHolder,
        position: Int,
        view: View?
    ) {
        adapter.selectedItem = lineUpItem
        // Requires containerLayout to be the row's root view, placed directly in the RecyclerView;
        // otherwise this cast throws.
        val recyclerView: RecyclerView = holder.containerLayout.getParent() as RecyclerView
        scrollToCenter(recyclerView, position)
    }

    inner class LineUpViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val containerLayout: View
        val channelImageView: ChannelImageView
        val lineUpTypeImageView: ImageView

        init {
            this.containerLayout = convertView.findViewById<View>(R.id.container_linear_layout)

            this.channelImageView = convertView.findViewById<ChannelImageView>(R.id.channel_image_view)

            this.lineUpTypeImageView = convertView.findViewById<ImageView>(R.id.line_up_type_image_view)

            // Every cell gets the same width, the coverWidth the adapter was built with.
            channelImageView.setWidth(coverWidth)
        }

        fun reset() {
            channelImageView.reset()
            lineUpTypeImageView.setImageDrawable(null)
            // The type icon is hidden until the bind sets it again with setLineUpIcon.
            lineUpTypeImageView.makeInvisible()
        }
    }
}
