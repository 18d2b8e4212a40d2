/*
 * Recycler adapter showing live channels as cover images, with a single view type. Each view
 * holder sizes its image to coverWidth once, when it is created. Binding resets the image and then
 * loads the channel's picture scaled and centered, so a recycled holder does not keep the previous
 * channel's image.
 */
package ui.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.gvpclient.model.app.LiveChannel

class LiveChannelCoverAdapter(coverWidth : Int, breadcrumb: Breadcrumb) : BaseCoverAdapter<LiveChannel>(coverWidth, breadcrumb)
{
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : LiveChannelViewHolder
    {
        val view = inflateView(R.layout.item_cover_livechannel, parent)
        return LiveChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int)
    {
        val item = getItem(position)
        with(holder as LiveChannelViewHolder)
        {
            // Clear first, since holders are reused across positions.
            channelImage.reset()
            channelImage.loadImageScaled(item, ImageView.ScaleType.CENTER)
        }
    }

    inner class LiveChannelViewHolder(convertView : View) : RecyclerView.ViewHolder(convertView)
    {
        val channelImage : ChannelImageView = convertView.findViewById(R.id.widget_cover_livechannel)

        init
        {
            channelImage.setWidth(coverWidth)
        }

    }
}
