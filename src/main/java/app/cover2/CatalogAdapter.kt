/*
 * Adapter that shows catalog items as cover cards, one card style per kind of content.
 * getContentViewType sorts each item's model into a view-type number, createItemViewHolder
 * inflates the matching layout and holder, and bindItem resets that holder and binds the model
 * through its cover layout with the click listener for that kind. The click listeners default to
 * ContentLoader detail loaders, but the second constructor replaces them with caller-supplied
 * ones. The user rights are kept as a copy, passed to most bindings, and changing them redraws
 * every card; notifyLiveRange redraws only the live cards within a given range of positions.
 */
package app.cover2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.listeners.L7DItemClickListener
import app.analytics.listeners.LiveScheduleClickListener
import app.analytics.listeners.LiveSeriesClickListener
import app.analytics.listeners.VodItemClickListener
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.related.GenericCoverItem
import app.loader.ContentLoader
import com.melvero.mca.go.common.widgets.layouts.L7DLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.LiveSeriesLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.VoDLegacyLandscapeCoverLayout
import com.melvero.mca.go.common.widgets.layouts.VoDLegacyPortraitInLandscapeCoverLayout
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.quadezo.isLiveType
import com.melvero.mca.gvpclient.model.quadezo.isLiveExternal
import com.melvero.mca.gvpclient.model.quadezo.isL7DExternal
import com.melvero.mca.gvpclient.model.quadezo.isLiveSeriesType
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.toLiveSeries
import org.koin.core.KoinComponent

class CatalogAdapter : BaseItemAdapter<GenericCoverItem>, KoinComponent {
    /**
     * Every lateinit listener is assigned in the primary constructor, so none is read before it is
     * set.
     */
    private lateinit var vodListener: VodItemClickListener
    private lateinit var l7dListener: L7DItemClickListener
    private lateinit var liveListener: LiveScheduleClickListener
    private lateinit var liveSeriesListener: LiveSeriesClickListener
    
    /**
     * Null when no rights were given; it is passed as is to the VoD, L7D and live-series bindings.
     */
    private var userRights: List<UserRight>? = null

    constructor(
        context: Context?,
        userRights: List<UserRight>?,
        breadcrumb: Breadcrumb?
    ) : super(context, breadcrumb) {
        // Goes through the same setter used later, so the list is copied here too.
        setUserRights(userRights)
        
        // Each default listener loads the detail screen through ContentLoader, with a content
        // event built from the item's trackID, the clicked position and the content type.
        vodListener = VodItemClickListener { item, position, type ->
            ContentLoader.loadVoDDetail(item, newContentEvent(item.trackID, position, type))
        }
        liveListener = LiveScheduleClickListener { program, position, type ->
            ContentLoader.loadLiveDetail(program, newContentEvent(program.trackID, position, type))
        }
        l7dListener = L7DItemClickListener { item, position, type ->
            ContentLoader.loadL7DDetail(item, newContentEvent(item.trackID, position, type))
        }
        liveSeriesListener = LiveSeriesClickListener { item, position, type ->
            ContentLoader.loadLiveSeriesDetail(item, newContentEvent(item.trackID, position, type))
        }
    }

    /**
     * Delegates to the primary constructor, so the default listeners are created first and then
     * replaced by the four given ones.
     */
    constructor(
        context: Context?,
        userRights: List<UserRight>?,
        vodDetailListener: VodItemClickListener,
        l7DDetailListener: L7DItemClickListener,
        liveDetailListener: LiveScheduleClickListener,
        liveSeriesDetailListener: LiveSeriesClickListener,
        breadcrumb: Breadcrumb?
    ) : this(context, userRights, breadcrumb) {
        vodListener = vodDetailListener
        l7dListener = l7DDetailListener
        liveListener = liveDetailListener
        liveSeriesListener = liveSeriesDetailListener
    }

    /**
     * When itemAt returns null the position is left unbound. The "as?" casts on logo give null
     * when the logo is not of the type a layout expects.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        itemAt(position)?.let {
            when (holder) {
                is LandscapeViewHolder -> {
                    // Each holder's bind gets cardSize and resets its layout; the live and
                    // portrait holders also size their layout from it.
                    holder.bind(cardSize)
                    holder.layout.bindVodItemWithClick(it.model, it.logo as? LogoItem, cardSize, false, vodListener, userRights, position, newAnalyticsEvent().contentType)
                }
                is PortraitViewHolder -> {
                    holder.bind(cardSize)
                    holder.layout.bindPortraitInLandscape(it.model, it.logo as? LogoItem, vodListener, userRights, position, newAnalyticsEvent().contentType)
                }
                is LiveViewHolder -> {
                    holder.bind(cardSize)
                    
                    // External live items are bound as generic catalog cards in
                    // SUBSCRIBED_PLAYABLE mode and open through the VoD listener, not the live
                    // one.
                    if(it.model.isLiveExternal()) {
                        holder.layout.bindCatalogItem(
                            it.model,
                            LiveChannelMode.SUBSCRIBED_PLAYABLE,
                            false,
                            placement,
                            false,
                            it.logo as? LogoItem,
                            cardSize,
                            vodListener,
                            newAnalyticsEvent(),
                            position,
                            newAnalyticsEvent().contentType
                        )
                    } else {
                        // Other live items are converted to a live schedule, need a LiveChannel
                        // logo and use the live listener.
                        holder.layout.bindLiveChannel(
                            it.model.toLiveSchedule(),
                            it.logo as? LiveChannel,
                            placement,
                            cardSize,
                            liveListener,
                            newAnalyticsEvent(),
                            position,
                            newAnalyticsEvent().contentType
                        )
                    }
                }
                is L7DViewHolder -> {
                    holder.bind(cardSize)
                    // External L7D items are bound as generic cards with the VoD listener; the
                    // others use a ChannelItem logo and the L7D listener.
                    if(it.model.isL7DExternal()) {
                        holder.layout.bindGenericItem(it.model, it.logo as? LogoItem, cardSize, false, vodListener, userRights, position, newAnalyticsEvent())
                    } else {
                        holder.layout.bindL7DItem(it.model, it.logo as? ChannelItem, placement, cardSize, false, l7dListener, userRights, position, newAnalyticsEvent())
                    }
                }
                is LiveSeriesViewHolder -> {
                    holder.bind(cardSize)
                    // The model is converted to a live series before binding, and clicks go to the
                    // live-series listener.
                    holder.layout.bindCover(
                        it.model.toLiveSeries(),
                        it.logo as? ChannelItem,
                        placement,
                        cardSize,
                        false,
                        liveSeriesListener,
                        userRights,
                        position,
                        newAnalyticsEvent().contentType,
                        newAnalyticsEvent()
                    )
                }
            }
        }
    }

    // View types: 2 live, 4 landscape VoD, 6 L7D, 11 live series, anything else portrait VoD
    override fun createItemViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder {
        val view: View
        // Every branch inflates with attachToRoot false, so the view is not added to the parent
        // here and the holder owns it. Type 3 and any unknown type fall through to the portrait
        // card.
        return when (viewType) {
            2 -> {
                view = inflater.inflate(R.layout.item_cover_live, parent, false)
                LiveViewHolder(view)
            }
            11 -> {
                view = inflater.inflate(R.layout.item_cover_live_series, parent, false)
                LiveSeriesViewHolder(view)
            }
            4 -> {
                view = inflater.inflate(R.layout.item_cover_vod_landscape_legacy, parent, false)
                LandscapeViewHolder(view)
            }
            6 -> {
                view = inflater.inflate(R.layout.item_cover_l7d, parent, false)
                L7DViewHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.item_cover_vod, parent, false)
                PortraitViewHolder(view)
            }
        }
    }

    override fun getContentViewType(position: Int): Int {
        val viewType: Int
        // A missing item or model counts as type 3, the portrait card.
        val item = itemAt(position)?.model ?: return 3
        // Order decides ties: a model that is both live and L7D gets 2, and images are checked
        // only for items that are none of live, live series or L7D. For example, a VoD with only a
        // landscape cover URL gets 4, and one with neither image URL gets 3.
        viewType = when {
            item.isLive() -> 2
            item.isLiveSeriesType() -> 11
            item.isL7D() || item.isL7DExternal() -> 6
            // Without editorial or landscape image the item is shown as a portrait cover
            item.editorialImageUrl.isNullOrEmpty() && item.landscapeCoverImageUrl.isNullOrEmpty() -> 3
            else -> 4
        }
        return viewType
    }

    fun setUserRights(userRights: List<UserRight>?) {
        // toList makes a new list, so later changes to the caller's list do not reach the cards
        // until this is called again; the whole list is then redrawn because any card may show
        // rights-dependent state.
        this.userRights = userRights?.toList()
        notifyDataSetChanged()
    }

    fun notifyLiveRange(first: Int, last: Int) {
        // Either bound being -1 means there is no range, and nothing is notified.
        if((first != -1) and (last != -1)) {
            val startPosition = first
            // The end is clamped to the last item: first 3, last 10 with 8 items visits 3 through
            // 7. If first is past that end, the range is empty and nothing happens.
            val endPosition = if (last >= itemCount) itemCount - 1 else last
            for (index in startPosition..endPosition) {
                itemAt(index)?.let {
                    when {
                        // Only live items that are live-type or live-external are redrawn, so
                        // other cards in the range keep their current binding.
                        it.model.isLive() -> {
                            if(it.model.isLiveType()) notifyItemChanged(index)
                            else if(it.model.isLiveExternal()) notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each holder looks up its cover layout once, when the holder is created, and reuses it for
     * every item bound to it.
     */
    inner class LiveViewHolder(itemView: View): BaseViewHolder(itemView) {
        val layout: LiveLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live)

        /**
         * Clears the previous item's state, then sizes the layout from the value passed in, which
         * bindItem gives as cardSize.
         */
        override fun bind(position: Int) {
            with(layout) {
                reset()
                setSize(position)
            }
        }
    }

    inner class LiveSeriesViewHolder(itemView: View): BaseViewHolder(itemView) {
        val layout: LiveSeriesLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live_series)

        /**
         * Only resets; the argument is not used, since these layouts are sized by bindCover
         * instead.
         */
        override fun bind(position: Int) {
            layout.reset()
        }
    }

    inner class L7DViewHolder(itemView: View): BaseViewHolder(itemView) {
        val layout: L7DLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_l7d)

        /**
         * Only resets; the L7D binding calls receive cardSize themselves.
         */
        override fun bind(position: Int) {
            layout.reset()
        }
    }

    inner class LandscapeViewHolder(itemView: View): BaseViewHolder(itemView) {
        val layout: VoDLegacyLandscapeCoverLayout = itemView.findViewById(R.id.widget_cover_landscape)

        /**
         * Only resets; bindVodItemWithClick receives cardSize itself.
         */
        override fun bind(position: Int) {
            layout.reset()
        }
    }

    inner class PortraitViewHolder(itemView: View): BaseViewHolder(itemView) {
        val layout: VoDLegacyPortraitInLandscapeCoverLayout = itemView.findViewById(R.id.widget_cover_vod)

        /**
         * Like the live holder, resets and then sizes, because bindPortraitInLandscape takes no
         * size argument.
         */
        override fun bind(position: Int) {
            with(layout) {
                reset()
                setSize(position)
            }
        }
    }
}
