/*
 * Recycler adapter for related-content items that picks one of three cover layouts per item.
 * getItemViewType chooses a code: 6 for network catchup items, 4 for items whose image is neither
 * cover nor portrait art, and 3 otherwise. onCreateViewHolder inflates the layout for that code,
 * and onBindViewHolder casts to the matching holder, so the three code sets must stay in step. All
 * holders share one click listener that tracks the item's page and opens its detail view.
 */
package ui.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.listeners.BffRelatedClickListener
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import app.loader.ContentLoader
import ar.onvideo.R
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.common.widgets.layouts.ContentPortraitCoverLayout
import com.melvero.mca.go.common.widgets.layouts.L7DLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.VoDLegacyLandscapeCoverLayout
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.bff.type.BFFImageType
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import distributor.DistributorRepository
import org.koin.core.inject

class RelatedCoverAdapter(coverWidth : Int, breadcrumb: Breadcrumb) : BaseCoverAdapter<BFFRelated>(coverWidth, breadcrumb)
{
    /**
     * Injected lazily through Koin; only catchup bindings use it, to look up the item's
     * distributor.
     */
    private val dpLazy: Lazy<DistributorRepository> = inject()
    private val dpService: DistributorRepository by dpLazy

    /**
     * On click, records the page by the item's UX reference and loads the item detail. The
     * breadcrumb for that load is built from the track id, the position and the analytics type. A
     * null UX reference or track id becomes empty.
     */
    private var clickListener: BffRelatedClickListener?= BffRelatedClickListener { related, position, itemType ->

        trackPage(related.uxReference.orEmpty())
        ContentLoader.loadItemDetail(createBreadcrumb(related.trackId.orEmpty(), position, itemType), related.id, related.title,
                related.pid.itemTypeFromPid(), related.commercializationType, related.distributor, related.externalCatchupUrl)
    }


    override fun getItemViewType(position : Int) : Int {
        // 6: L7D cover, 4: landscape cover, 3: portrait cover
        if (position<itemCount) {
            val related = getItem(position)
            val playable = CommercializationType.fromInt(related.commercializationType)

            return when (playable) {
                CommercializationType.NETWORK_CATCHUP -> 6
                else ->
                {
                    val image = related.image
                    // Example: an image typed COVER or PORTRAIT_ART gives 3, any other image type
                    // gives 4, and no image gives 3.
                    if (image != null && BFFImageType.fromString(image.type) != BFFImageType.COVER
                            && BFFImageType.fromString(image.type) != BFFImageType.PORTRAIT_ART) 4 else 3
                }
            }
        }
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        // The holder's view type is the code it was created with, so each cast matches the holder
        // onCreateViewHolder built.
        when(holder.itemViewType){

            4 -> {

                val landscapeHolder = holder as LandscapeCoverViewHolder
                landscapeHolder.bind(item, position)
            }

            6 -> {

                val l7dHolder = holder as L7dCoverViewHolder
                // Only the catchup cover also receives the distributor looked up from the item's
                // distributor field.
                l7dHolder.bind(item, dpService.getDistributor(item.distributor), position)
            }

            else -> {

                val portraitHolder = holder as PortraitCoverViewHolder
                portraitHolder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(root: ViewGroup, viewType : Int): RecyclerView.ViewHolder {

        // Any code other than 4 or 6 inflates the portrait layout, matching the else branch of
        // onBindViewHolder.
        return when(viewType){

            4 -> LandscapeCoverViewHolder(inflateView(R.layout.item_cover_vod_landscape_legacy, root))
            6 -> L7dCoverViewHolder(inflateView(R.layout.item_cover_l7d, root))
            else -> PortraitCoverViewHolder(inflateView(R.layout.item_cover_portrait, root))
        }
    }

    inner class LandscapeCoverViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        private val layout : VoDLegacyLandscapeCoverLayout = itemView.findViewById(R.id.widget_cover_landscape)

        fun bind(related : BFFRelated, position : Int)
        {
            // Reset first, because holders are recycled across items.
            layout.reset()
            layout.bindRelated(related, coverWidth, false, clickListener, position, AnalyticsContentType.UNKNOWN)
        }
    }

    inner class PortraitCoverViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        private val layout : ContentPortraitCoverLayout = itemView.findViewById(R.id.widget_cover_portrait)

        fun bind(related : BFFRelated, position : Int)
        {
            // Reset and given this item's click listener, as holders are recycled across
            // positions. With no image the layout is not bound.
            layout.reset()
            if (related.image!=null) {
                // The cover is sized to 68% of coverHeight; for example, 300 becomes 204.
                layout.bindRelatedCover(related, (coverHeight*0.68).toInt(), false)
            }
            layout.setOnClickListener { clickListener?.onBffRelatedClick(related, position, AnalyticsContentType.UNKNOWN) }

        }
    }

    inner class L7dCoverViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
    {
        private val layout : L7DLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_l7d)

        fun bind(result : BFFRelated, distributor: ChannelItem?, position : Int)
        {
            // Passes the shared listener, so clicks go through the adapter's page tracking and
            // detail loading.
            layout.reset()
            layout.bindRelated(result, distributor
                    , coverWidth, false, clickListener, position, AnalyticsContentType.UNKNOWN)
        }
    }

}
