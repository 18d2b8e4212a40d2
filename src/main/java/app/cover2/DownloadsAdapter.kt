/*
 * Shows downloaded playable items in a list as portrait or landscape covers, choosing the cover
 * type from each item's images. A full bind goes through bindItem, which sizes and fills any
 * holder that implements ItemBinder. A state change instead posts the D2P_UPDATE payload, so
 * onBindViewHolder only calls updateState. updateItem and refreshDownloadStates handle download
 * changes: items are matched by id, and a cancelled or unknown state drops an item from the list.
 */
package app.cover2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.downloads2.isCancelled
import app.downloads2.isLicenseExpired
import app.downloads2.isUnknown
import app.ui.binding.ItemCoverLandscapeD2pBinding
import app.ui.binding.VodCoverItemBinding
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * A null listener is handed to the covers as is and makes the footer button do nothing.
 */
class DownloadsAdapter(
    context: Context?,
    breadcrumb: Breadcrumb,
    private val listener: DownloadsListener?
) : BaseItemAdapter<PlayableItem>(context, breadcrumb) {

    companion object {
        /**
         * Payload token: the notifyItemChanged calls in this class pass it, and onBindViewHolder
         * compares the first payload against it to choose the partial rebind.
         */
        private const val D2P_UPDATE = "D2P_UPDATE"
    }


    override fun bindLoadingHolder(holder: LoadingHolder, position: Int) {
        // Wires the no-content button in the footer layout named by loadingLayoutId to the
        // listener; the button does nothing when the listener is null.
        holder.itemView.findViewById<DecoratorButton>(R.id.button_mydownloads_nocontent).setOnClickListener { listener?.onEmptyButtonClicked() }
    }


    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Positions at or past items.size bind nothing here, and holders that do not implement
        // ItemBinder are left as they are.
        if (items.size > position) {
            val item = items[position]

            if (holder is ItemBinder) {
                // setSize runs before bind so that a reused holder has the previous item's cover
                // cleared before the new item is drawn.
                holder.setSize(cardSize)
                holder.bind(
                    vodItem = item,
                    size = cardSize,
                    listener = listener,
                    absoluteRowIndex = position,
                    contentType = AnalyticsContentType.VOD
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a full rebind through the base class. A first payload equal to
        // D2P_UPDATE refreshes only the download view via updateState, and any other payload is
        // ignored.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] == D2P_UPDATE) {
            if (holder is ItemBinder) {
                val item = items[position]
                holder.updateState(item)
            }
        }
    }

    fun refreshDownloadStates() {
        // A null downloadItemInfo counts as not expired, so only items that have download info
        // with an expired license are refreshed.
        val expireds = items.filter { it.downloadItemInfo?.isLicenseExpired() ?: false }

        expireds.forEach {
            // The position is looked up by id, so when ids repeat only the first match is
            // notified.
            val position = items.indexOfFirst { i -> i.id == it.id }
            notifyItemChanged(position, D2P_UPDATE)
        }
    }

    fun updateItem(vodItem: PlayableItem) {
        // Items are matched by id, not by reference; -1 means the item is not in the list yet.
        val index = items.indexOfFirst { it.id == vodItem.id }

        if (index >= 0) {
            // A listed item whose state became cancelled or unknown is removed, followed by a full
            // refresh. Any other state replaces the item in place and sends only the payload
            // update; for example, an item at index 2 that is still downloading rebinds just
            // position 2.
            if (vodItem.downloadItemInfo?.state.isCancelled() ||
                vodItem.downloadItemInfo?.state.isUnknown())
            {
                items.removeAt(index)
                notifyDataSetChanged()
            } else {
                items[index] = vodItem
                notifyItemChanged(index, D2P_UPDATE)
            }

        } else {
            // An unlisted item is appended only when its state is neither unknown nor cancelled,
            // so updates of those kinds for unknown ids are dropped.
            if (vodItem.downloadItemInfo?.state.isUnknown().not() &&
                vodItem.downloadItemInfo?.state.isCancelled().not())
            {
                items.add(vodItem)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Contract that bindItem relies on: setSize and then bind for a full bind, and updateState
     * alone for binds carrying the D2P_UPDATE payload.
     */
    interface ItemBinder {
        fun setSize(size: Int)
        fun bind(vodItem: PlayableItem, size: Int, listener: DownloadsListener?, absoluteRowIndex: Int, contentType: AnalyticsContentType)

        fun updateState(vodItem: PlayableItem)
    }

    class PortraitViewHolder(private val binding: VodCoverItemBinding) : BaseViewHolder(binding.root), ItemBinder {

        /**
         * Last download state seen by bind or updateState.
         */
        private var downloadState: String? = null

        override fun setSize(size: Int) {
            with(binding.coverLayout) {
                // Clears the previous item's content before applying the new size.
                clearContent()
                setSize(size)
            }
        }

        override fun bind(vodItem: PlayableItem, size: Int, listener: DownloadsListener?, absoluteRowIndex: Int, contentType: AnalyticsContentType) {
            downloadState = vodItem.downloadItemInfo?.state
            binding.coverLayout.bindItem(vodItem, listener, absoluteRowIndex, contentType)
        }

        override fun updateState(vodItem: PlayableItem) {
            downloadState = vodItem.downloadItemInfo?.state
            binding.coverLayout.setD2PView(vodItem)
        }
    }

    class LandscapeViewHolder(private val binding: ItemCoverLandscapeD2pBinding) :
        BaseViewHolder(binding.root), ItemBinder {
        
        private var downloadState: String? = null
        
        override fun setSize(size: Int) {
            // Only clears the views; the landscape layout receives the size through bind instead.
            binding.landscapeCoverLayout.clearViews()
        }

        override fun bind(vodItem: PlayableItem, size: Int, listener: DownloadsListener?, absoluteRowIndex: Int, contentType: AnalyticsContentType) {
            downloadState = vodItem.downloadItemInfo?.state
            binding.landscapeCoverLayout.bind(vodItem, size, listener, absoluteRowIndex, contentType)
        }

        override fun updateState(vodItem: PlayableItem) {
            downloadState = vodItem.downloadItemInfo?.state
            binding.landscapeCoverLayout.setD2PView(vodItem)
        }
    }

    override fun loadingLayoutId(): Int {
        return R.layout.item_d2p_footer
    }

    // View type 4 is the landscape cover, any other the portrait cover
    override fun createItemViewHolder(viewType: Int, inflater: LayoutInflater, container: ViewGroup): BaseViewHolder =
        when (viewType) {
            4 -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                val binding = ItemCoverLandscapeD2pBinding.inflate(inflater, container, false)
                LandscapeViewHolder(binding)
            }
            else -> {
                val binding = VodCoverItemBinding.inflate(inflater, container, false)
                PortraitViewHolder(binding)
            }
        }

    // Items with an editorial or landscape image use the landscape type (4), the rest the default type (3)
    override fun getContentViewType(position: Int): Int {
        // Positions at or past items.size return 3 without reading the list.
        if (position >= items.size) return 3
        val item = items[position]

        return when {
            // Either image URL being set is enough. For example, an item with only a landscape
            // cover still gets type 4, which createItemViewHolder maps to LandscapeViewHolder.
            item?.editorialImageUrl != null ||
                    item?.landscapeCoverImageUrl != null -> {
                4
            }
            else -> 3
        }
    }
}
