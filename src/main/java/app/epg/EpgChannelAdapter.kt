/*
 * Feeds the vertical EPG list from a flat list of EpgItem, where header items sit among
 * live-channel items. Each channel row holds its own horizontal schedule RecyclerView, and all of
 * those inner lists share one recycled view pool. The adapter also serves as the sticky-header
 * callback: the decoration asks it which positions are headers and has it bind the pinned header
 * view. setItems, setFavoriteChannelsEnabled and setHomeZoneStatus each replace state and then
 * redraw the whole list. setItems first compares the old and new lists to decide whether to jump
 * to the last-played section, and that jump needs onAttachedToRecyclerView to have stored the
 * outer view.
 */
package app.epg

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.breadcrumb.Breadcrumb
import app.epg4.EpgLayout
import app.extensions.inflate as inflateAttached
import app.lantarix.LineUpListener
import app.lantarix.OnChannelSelectedListener
import app.lantarix.OnIdSelectedListener
import app.localization.LocalizedText
import app.log2.PayTvLogger
import app.recycler.BaseRecyclerView
import app.recycler.ScheduleFilter
import app.recycler.StickyHeaderDecoration
import app.ui.binding.ActionHeaderBinding
import ar.onvideo.R
import app.epg3.EpgItem
import app.epg3.HeaderItemEpg
import app.epg3.LiveChannelItemEpg
import app.epg3.getIconResource
import app.epg3.getTitleResource
import app.epg3.indexOfItemType
import com.melvero.mca.go.epg.widgets.EPGChannelsRecyclerView
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import home.zone.HomeZoneStatus
import org.koin.core.KoinComponent

class EpgChannelAdapter(
    private val epgType: EPGType,
    var breadcrumb: Breadcrumb,
    private val getSelectedTimestamp: () -> Long,
    private val getEpgGridState: () -> ScheduleFilter,
    private val onChannelListener: OnIdSelectedListener,
    private val onChannelManagementListener: (ChannelManagementAction) -> Unit,
    private val liveScheduleListener: LineUpListener,
    private val liveChannelListener: OnChannelSelectedListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent, StickyHeaderDecoration.StickyHeaderCallback {

    companion object {
        /**
         * Cap on recycled views kept for the single horizontal item layout picked in init.
         */
        private const val MAX_POOLED_ITEMS = 40
    }

    /**
     * One pool is handed to every channel row's inner RecyclerView in createChannelViewHolder, so
     * schedule views scrolled out of one row can be reused by another.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool

    private lateinit var epgChannelsRecyclerView: EPGChannelsRecyclerView

    private var items: List<EpgItem> = emptyList()
    private var favoriteChannelsEnabled: Boolean = false
    /**
     * Taken from the column width for this EPG type and passed to each channel holder as its
     * channelHeight.
     */
    private val itemHeight = EpgLayout.getEpgColumnWidth(epgType)
    private var homeZoneStatus: HomeZoneStatus = HomeZoneStatus.AT_HOME
    /**
     * Counts channel binds since the last header bind: each channel bind passes the current value
     * and then increments it, and a header bind resets it to 0.
     */
    private var bindCounter = 0

    init {
        recycledViewPool = RecyclerView.RecycledViewPool().apply {
            // Only the layout for the current EPG type gets the raised cap; other view types keep
            // the pool's default limit.
            val poolItemType = if (epgType == EPGType.LIST)
                R.layout.item_epg_horizontal_list
            else
                R.layout.item_epg_horizontal_grid

            setMaxRecycledViews(poolItemType, MAX_POOLED_ITEMS)
        }
    }

    // sticky header decoration
    override fun isHeaderPosition(itemPosition: Int): Boolean {
        // A position outside items throws, so callers must pass 0 until size - 1.
        return items[itemPosition] is HeaderItemEpg
    }

    override fun bindHeaderView(headerView: View, headerPosition: Int) {
        // Drops any listener left from an earlier binding, so the pinned header copy does not
        // react to taps.
        headerView.setOnClickListener(null)

        val headerBinding = ActionHeaderBinding.bind(headerView)
        val titleView = headerBinding.titleHeaderText
        val logoView = headerBinding.headerImage

        val item = items[headerPosition]

        val titleResource = item.getTitleResource()
        val title = if (titleResource != null) LocalizedText.getFormattedString(titleResource) else null
        // An item without a title resource shows empty text.
        titleView.text = title ?: ""

        // With no icon resource the logo view keeps whatever drawable it already had.
        item.getIconResource()?.let { iconRes ->
            logoView.setImageDrawable(VectorDrawableCompat.create(headerView.resources, iconRes, null))

            // The favourites icon is drawn at 60% opacity.
            if (item.itemType == LineUpItemType.FAVOURITE) {
                logoView.alpha = 0.6f
            }
        }
    }

    // walks back to the closest header at or before the item, -1 when there is none
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = itemPosition
        // Example: for [Header, Channel, Channel] and item 2 it checks 2, 1 and 0 and returns 0;
        // for [Channel, Header] and item 0 it steps to -1 and stops there.
        while (!isHeaderPosition(headerPosition)) {
            headerPosition--
            if (headerPosition < 0) break
        }
        return headerPosition
    }

    override fun getHeaderLayoutResId(): Int {
        return R.layout.item_header_epg_decoration
    }

    // Recycler view adapter
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Returns -1 for an empty list, otherwise the item's own id.
        return if (items.isEmpty()) -1 else items[position].id
    }

    /**
     * The view type is the layout resource id itself, so the create methods inflate viewType
     * directly. The in-list header layout is distinct from the decoration's header layout.
     */
    override fun getItemViewType(position: Int): Int {
        val type = items[position]
        return when {
            type is HeaderItemEpg -> R.layout.item_header_epg_vertical_list
            epgType == EPGType.LIST -> R.layout.item_epg_vertical_list
            else -> R.layout.item_epg_vertical_grid
        }
    }

    /**
     * Returns null for header positions and throws for positions out of range.
     */
    fun getLiveChannel(position: Int): LiveChannel? {
        val item = items[position]
        return if (item is LiveChannelItemEpg) {
            item.liveChannel
        } else {
            null
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Throws ClassCastException if this adapter is attached to any other RecyclerView type.
        epgChannelsRecyclerView = recyclerView as EPGChannelsRecyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because getItemViewType picked the holder's layout from this same
        // item's type.
        val item = items[position]
        when (holder) {
            is LiveChannelViewHolder -> {
                holder.bind(
                    item as LiveChannelItemEpg,
                    homeZoneStatus,
                    getEpgGridState,
                    bindCounter++
                )
            }
            is EpgHeaderViewHolder -> {
                holder.isFavoriteChannelsEnabled = favoriteChannelsEnabled
                holder.bind(item as HeaderItemEpg)
                bindCounter = 0
            }
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header holder takes the favourites flag here and again on each bind, so a later
        // setFavoriteChannelsEnabled reaches the headers already shown.
        return if (viewType == R.layout.item_header_epg_vertical_list) {
            createHeaderViewHolder(container, viewType, favoriteChannelsEnabled)
        } else {
            createChannelViewHolder(container, viewType)
        }
    }

    private fun createHeaderViewHolder(
        parent: ViewGroup,
        viewType: Int,
        isFavoriteChannelsEnabled: Boolean
    ): RecyclerView.ViewHolder {
        // viewType is a layout resource id, inflated attached to the parent.
        val root = parent.inflateAttached(viewType)
        return EpgHeaderViewHolder(root, onChannelManagementListener, isFavoriteChannelsEnabled)
    }

    private fun createChannelViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = parent.inflateAttached(viewType)
        // The inner schedule list is found by an id that depends on epgType, so the inflated
        // layout must contain that id.
        val recyclerView = root.findViewById<BaseRecyclerView>(getRecyclerViewId())
        recyclerView.setRecycledViewPool(recycledViewPool)

        // Only the grid holder gets the grid-state supplier; the list holder fixes its filter
        // itself.
        return when (epgType) {
            EPGType.LIST -> EpgListChannelViewHolder(
                root,
                itemHeight,
                breadcrumb,
                onChannelListener,
                liveScheduleListener,
                liveChannelListener,
                getSelectedTimestamp
            )
            EPGType.GRID -> EpgGridChannelViewHolder(
                root,
                itemHeight,
                breadcrumb,
                onChannelListener,
                liveScheduleListener,
                liveChannelListener,
                getSelectedTimestamp,
                getEpgGridState
            )
        }
    }

    private fun getRecyclerViewId(): Int = when (epgType) {
        EPGType.LIST -> R.id.epg_list_recycler_view
        EPGType.GRID -> R.id.epg_grid_recycler_view
    }

    private fun scrollToLastPlayed(nextItemsToShow: List<EpgItem>) {
        // Compares the entry right after the LAST_PLAYED header in the old and new lists, and
        // jumps to the header's new position when they differ. Nothing scrolls when either list is
        // empty or either list has no such header.
        val lastPlayedCurrent = items.indexOfItemType(LineUpItemType.LAST_PLAYED)
        if (items.isNotEmpty() && nextItemsToShow.isNotEmpty()) {
            val lastPlayedNew = nextItemsToShow.indexOfItemType(LineUpItemType.LAST_PLAYED)
            if (lastPlayedNew < 0 || lastPlayedCurrent < 0) return

            // Example: old list has LAST_PLAYED at 0 followed by channel A, new list has it at 3
            // followed by channel B; A and B differ by equals, so the list scrolls to position 3.
            val currentNextItemType = items[lastPlayedCurrent + 1]
            val newNextItemType = nextItemsToShow[lastPlayedNew + 1]

            if (currentNextItemType != newNextItemType) {
                epgChannelsRecyclerView.scrollToPosition(lastPlayedNew)
            }
        }
    }

    fun setFavoriteChannelsEnabled(isChannelManagementEnabled: Boolean) {
        PayTvLogger.d("setFavoriteChannelsEnabled($isChannelManagementEnabled)")
        this.favoriteChannelsEnabled = isChannelManagementEnabled
        // Rebinding passes the new flag to every header holder in onBindViewHolder.
        notifyDataSetChanged()
    }

    fun setHomeZoneStatus(homeZoneStatus: HomeZoneStatus) {
        this.homeZoneStatus = homeZoneStatus
        notifyDataSetChanged()
    }

    fun setItems(newItemEPGList: List<EpgItem>) {
        PayTvLogger.d("setItems(${newItemEPGList.size})")
        // Must run before items is replaced, because it reads the old list from items.
        scrollToLastPlayed(newItemEPGList)
        this.items = newItemEPGList
        notifyDataSetChanged()
    }
}
