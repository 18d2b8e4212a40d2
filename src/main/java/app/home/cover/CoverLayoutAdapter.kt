/*
 * Builds and fills cover views for one home section, keyed by a LegacyContentType. resolveViewType
 * derives the type from an item plus the grid flag, layout style and section type fixed at
 * construction. createViewHolder inflates the matching layout and holder, and bindViewHolder casts
 * the holder and item back and calls that holder's own bind overload. Both methods decode the same
 * Int code with fromCode, so a holder must be bound with the code it was created for. setListener
 * must run before holders are created, because each holder receives the listener value at
 * construction.
 */
package app.home.cover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import ar.onvideo.R
import app.legacycontent.LegacyContentType
import app.legacycontent.LegacyContentType.*
import app.legacycontent.toLegacyType
import app.log2.PayTvLogger
import app.home.toSectionKey
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.extraLog
import com.melvero.mca.gvpclient.model.app.getOnNowSchedule
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType
import home.cover.BannerCoverHolder
import home.cover.ChannelCoverHolder
import home.cover.ContentLandscape2PlayCoverHolder
import home.cover.ContentLandscapeCoverHolder
import home.cover.ContentLegacyLandscapeCoverHolder
import home.cover.ContentLegacyLandscapeSecondaryCoverHolder
import home.cover.ContentPortraitCoverHolder
import home.cover.ContentWideScreenCoverHolder
import home.cover.LiveLegacyCoverHolder
import home.cover.SlideShowCoverHolder
import home.zone.HomeZone2

open class CoverLayoutAdapter constructor(private val grid: Boolean,
                                          private val layoutStyle: LayoutStyleType,
                                          private val sectionType: SectionType) {

    var items: List<Item> = emptyList()
    /**
     * Stays null until setListener is called, and holders created while it is null get a null
     * listener.
     */
    private var listener: ((CoverEvent) -> Unit)? = null

    /**
     * Replacing the listener later does not reach holders that already exist, since they were
     * given the previous value.
     */
    fun setListener(listener: ((CoverEvent) -> Unit)) {
        this.listener = listener
    }

    /**
     * The result depends only on the item and the three constructor values. Two items of the same
     * kind therefore share a view type only when they get the same legacy type here.
     */
    fun resolveViewType(item: Item): LegacyContentType {
        return item.toLegacyType(grid = grid, layoutStyle = layoutStyle, sectionType = sectionType)
    }

    /**
     * attachToRoot is false so the parent's layout params are applied while the RecyclerView keeps
     * control of attaching the view.
     */
    private fun inflateLayout(parent: ViewGroup, @LayoutRes layout: Int): View {
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    /**
     * Every branch passes the same section, breadcrumb and current listener. Only the holder class
     * and the layout resource differ.
     */
    fun createViewHolder(viewType: Int, parent: ViewGroup, homeSection: CategorySection, breadcrumb: Breadcrumb): BaseItemAdapter.BaseViewHolder {
        PayTvLogger.info(TAG, "createViewHolder: ${toSectionKey(homeSection)} ${homeSection.extraLog()}")

        val viewHolder = when (LegacyContentType.fromCode(viewType)) {
            // The LIVECHANNEL_CONTENT and LIVE_CONTENT codes share one holder class and layout.
            // They are told apart again only in bindViewHolder.
            CHANNEL_CONTENT -> ChannelCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_channel),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)
            LIVECHANNEL_CONTENT, LIVE_CONTENT -> LiveLegacyCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_live),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            CONTENT_LANDSCAPE -> ContentLandscapeCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_landscape),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            CONTENT_LANDSCAPE_2_PLAY -> ContentLandscape2PlayCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_landscape_2_play),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            LINK_CONTENT -> BannerCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_banner),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            CONTENT_PORTRAIT -> ContentPortraitCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_portrait),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            CONTENT_SLIDESHOW -> SlideShowCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_slide_show),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            CONTENT_WIDESCREEN -> ContentWideScreenCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_widescreen),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)
            // The portrait legacy type uses the secondary holder but the same landscape legacy
            // layout as the fallback branch.
            CONTENT_LEGACY_PORTRAIT -> ContentLegacyLandscapeSecondaryCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_landscape_legacy),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)

            else -> ContentLegacyLandscapeCoverHolder(
                    view = inflateLayout(parent, R.layout.item_cover_landscape_legacy),
                    homeSection = homeSection,
                    breadcrumb = breadcrumb,
                    listener = listener)
        }
        return viewHolder
    }

    /**
     * Each branch casts both holder and item. A holder made for a different code, or an item that
     * is not CoverContent, throws ClassCastException instead of being skipped.
     */
    fun bindViewHolder(
            holder: RecyclerView.ViewHolder,
            viewType: Int,
            item: Item,
            homeZoneStatus: HomeZone2,
            channelNumber: Int,
            width: Int,
            height: Int
    ) {
        // Only the LIVE, LIVECHANNEL, LANDSCAPE_2_PLAY and LANDSCAPE types receive homeZoneStatus.
        // Codes that createViewHolder sent to its fallback holder, other than
        // CONTENT_LEGACY_LANDSCAPE, end in the warning branch and are never bound.
        when (LegacyContentType.fromCode(viewType)) {
            LINK_CONTENT ->
                (holder as BannerCoverHolder).bind(item as CoverContent, channelNumber, height)
            CONTENT_PORTRAIT ->
                (holder as ContentPortraitCoverHolder).bind(item as CoverContent, channelNumber, height)
            CONTENT_SLIDESHOW ->
                (holder as SlideShowCoverHolder).bind(item as CoverContent, channelNumber, height)
            CONTENT_WIDESCREEN ->
                (holder as ContentWideScreenCoverHolder).bind(item as CoverContent, channelNumber, height)
            CHANNEL_CONTENT ->
                (holder as ChannelCoverHolder).bind(item as CoverContent, channelNumber, height)

            LIVE_CONTENT ->
                (holder as LiveLegacyCoverHolder).bind(item as CoverContent, homeZoneStatus, channelNumber, height)
            // Unlike LIVE_CONTENT, which binds the item itself, this branch binds the item's
            // on-now schedule to the same holder type. The schedule is logged first with the item
            // id so the value the cover shows can be traced.
            LIVECHANNEL_CONTENT -> {
                val bindingItem = item as CoverContent
                val schedule = bindingItem.getOnNowSchedule()
                PayTvLogger.info(TAG, "bindViewHolder LIVECHANNEL_CONTENT: ${bindingItem.id} onNowSchedule->$schedule")
                (holder as LiveLegacyCoverHolder).bind(bindingItem.getOnNowSchedule(), homeZoneStatus, channelNumber, height)
            }
            CONTENT_LANDSCAPE_2_PLAY ->
                (holder as ContentLandscape2PlayCoverHolder).bind(item as CoverContent, homeZoneStatus, channelNumber, height)
            CONTENT_LANDSCAPE ->
                (holder as ContentLandscapeCoverHolder).bind(item as CoverContent, homeZoneStatus, channelNumber, height)
            CONTENT_LEGACY_LANDSCAPE ->
                (holder as ContentLegacyLandscapeCoverHolder).bind(item as CoverContent, channelNumber, height)
            // This type is bound with the width in place of the channel number. A
            // CONTENT_LEGACY_PORTRAIT holder therefore never sees channelNumber.
            CONTENT_LEGACY_PORTRAIT ->
                (holder as ContentLegacyLandscapeSecondaryCoverHolder).bind(item as CoverContent, width, height)
            else -> PayTvLogger.warn(TAG, "Detected a Model with a viewType not supported, ViewType -> $viewType")
        }
    }

    companion object {
        /**
         * The simple class name is used as the log tag for every message above, and subclasses
         * share it.
         */
        val TAG: String = CoverLayoutAdapter::class.java.simpleName
    }
}
