/*
 * Shows live channels as a row of covers, keeps one of them selected, and pushes home-zone and
 * progress changes straight into covers that are already bound. onBindViewHolder records each
 * item's cover layout under the item id, and setHomeZone and updateProgress walk the dataset and
 * update only the covers found there, without rebinding. setItems replaces the dataset after a
 * DiffUtil pass computed against the old contents. updateSelection redraws the old and new
 * selected rows and returns the new index so the caller can react to it.
 */
package com.melvero.mca.go.player.ui.adapter

import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.analytics.listeners.LiveScheduleClickListener
import app.breadcrumb.Breadcrumb
import ar.onvideo.R
import app.log2.PayTvLogger
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.findLineUpItem
import com.melvero.mca.gvpclient.model.app.findLineUpItemIndex
import com.melvero.mca.gvpclient.model.app.isEqual
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone.toHomeZone

class LineUpAdapter(private val dataset: ArrayList<LineUpItem> = ArrayList(), private val onItemClickListener: OnItemClickListener, private val coverWidth: Int) : RecyclerView.Adapter<LineUpAdapter.CoverViewHolder>() {

    private var selectedItem: LineUpItem? = null
    private var homeZone: HomeZoneResult? = null

    /**
     * Maps an item id to the cover last bound for it. Entries are added or overwritten on bind and
     * never removed, so a recycled layout can stay listed under an earlier item's id.
     */
    private val coverLayouts = LongSparseArray<LiveLegacyCoverLayout>()

    /**
     * Returns the channel's first program, or null when it has none, and bind uses it as the row's
     * schedule.
     */
    private fun firstProgram(liveChannel: LiveChannel): LiveSchedule? {
        return if (!liveChannel.programs.isEmpty()) {
            liveChannel.programs[0]
        } else {
            null
        }
    }

    /**
     * Gives -1 for a null item. Otherwise the result comes from findLineUpItemIndex on the current
     * dataset.
     */
    private fun indexOf(item: LineUpItem?): Int {
        return if (item != null) {
            dataset.findLineUpItemIndex(item)
        } else {
            -1
        }
    }

    /**
     * Stores the dataset's own matching instance rather than the argument, so later isEqual and
     * index lookups compare against list members. A null item leaves the selection unchanged.
     */
    private fun selectItem(item: LineUpItem?) {
        PayTvLogger.i { "[LineUpAdapter] selectItem\n${item.log()}" }

        item?.let {
            selectedItem = dataset.findLineUpItem(item)
        }
    }

    fun getItem(position: Int): LineUpItem = dataset[position]

    fun getSelectedPosition(): Int = indexOf(selectedItem)

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        val item = dataset[position]

        // The row is marked selected by comparing the stored selection with this item through
        // isEqual.
        holder.bind(item, firstProgram(item.liveChannel), selectedItem.isEqual(item), item.favorite, homeZone, onItemClickListener)

        // Registers this cover so setHomeZone and updateProgress can reach it later without a
        // rebind.
        coverLayouts.put(item.id, holder.coverLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder {
        return CoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cover_live, parent, false), coverWidth)
    }

    /**
     * Keeps the zone for future binds and updates the covers already registered. The first flag is
     * true only for AT_HOME, and a channel's null isHomeBlocked counts as false.
     */
    fun setHomeZone(homeZone: HomeZoneResult?) {
        PayTvLogger.d { "[LineUpAdapter] setHomeZone $homeZone" }

        this.homeZone = homeZone

        if (dataset.isNotEmpty()) {
            dataset.forEach {
                val liveChannel = it.liveChannel

                PayTvLogger.d { "[LineUpAdapter] setHomeZone [${liveChannel.id}] ${liveChannel.channelTitle} isHomeBlocked ${liveChannel.isHomeBlocked}" }

                val coverLayout: LiveLegacyCoverLayout? = coverLayouts[it.id]

                coverLayout?.setHomeBlocked(homeZone == HomeZoneResult.AT_HOME, liveChannel.isHomeBlocked ?: false)
            }
        }
    }

    /**
     * A null list is ignored. The diff must be computed before clear() because LineUpDiffCallback
     * holds this same dataset list as its old list, and clearing first would diff the new items
     * against themselves.
     */
    fun setItems(items: List<LineUpItem>?) {
        PayTvLogger.i { "[LineUpAdapter] setItems" }
        items?.let { PayTvLogger.d { "[LineUpAdapter] setItems size ${items.size}" } }

        if (items != null) {
            val diffResult = DiffUtil.calculateDiff(LineUpDiffCallback(dataset, items))
            dataset.clear()
            dataset.addAll(items)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    /**
     * Returns the new index only when the selection moves, and null for a null item, an empty
     * dataset or an unchanged index. Example: with the selection at 2 and the item found at 5,
     * rows 2 and 5 are redrawn and 5 is returned.
     */
    fun updateSelection(item: LineUpItem?): Int? {
        PayTvLogger.i { "[LineUpAdapter] updateSelection\n${item.log()}" }

        var position: Int? = null

        if (item != null && dataset.isNotEmpty()) {
            val previousIndex = indexOf(selectedItem)
            selectItem(item)
            val currentIndex = indexOf(selectedItem)

            if (previousIndex != currentIndex) {
                notifyItemChanged(previousIndex)
                notifyItemChanged(currentIndex)

                position = currentIndex
            }
        }

        return position
    }

    /**
     * Each registered cover gets the current program's start and end times, or -1 for both when
     * the channel has no current program.
     */
    fun updateProgress() {
        if (dataset.isNotEmpty()) {
            dataset.forEach { lineupItem ->
                val liveChannel = lineupItem.liveChannel
                PayTvLogger.d { "[LineUpAdapter] updateProgress [${liveChannel.id}] ${liveChannel.channelTitle}" }
                val lineupItemCoverLayout: LiveLegacyCoverLayout? = coverLayouts[lineupItem.id]
                lineupItemCoverLayout?.let {
                    val nowProgram = liveChannel.getNowProgram()
                    it.updateProgress(nowProgram?.startTime
                            ?: -1, nowProgram?.endTime ?: -1)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(lineUpItem: LineUpItem, liveSchedule: LiveSchedule?, itemPosition: Int, isSelected: Boolean)
    }

    /**
     * Player mode and size are applied once per holder at creation, not on every bind.
     */
    class CoverViewHolder(itemView: View, private val coverWidth: Int) : RecyclerView.ViewHolder(itemView) {

        val coverLayout: LiveLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live)

        init {
            coverLayout.playerMode = true
            coverLayout.setSize(coverWidth)
        }

        fun bind(lineUpItem: LineUpItem,
                 liveSchedule: LiveSchedule?,
                 isSelected: Boolean,
                 isFavorite: Boolean,
                 homeZone: HomeZoneResult?,
                 listener: OnItemClickListener) {

            // adapterPosition is read when the click fires, while isSelected keeps the value it
            // had at this bind.
            val scheduleClickListener = LiveScheduleClickListener { _, _, _ -> listener.onItemClick(lineUpItem, liveSchedule, adapterPosition, isSelected) }

            coverLayout.bindLiveChannelSchedule(liveSchedule, lineUpItem.liveChannel, isFavorite, homeZone.toHomeZone(), coverWidth, scheduleClickListener, Breadcrumb(), adapterPosition, AnalyticsContentType.UNKNOWN)
        }
    }

    /**
     * Items count as the same when equals() matches. Their contents count as unchanged when the
     * channel id, the favorite flag, the program count and the first and last program ids all
     * match.
     */
    class LineUpDiffCallback(private val oldList: List<LineUpItem>, private val newList: List<LineUpItem>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            val oldLiveChannel = oldItem.liveChannel
            val newLiveChannel = newItem.liveChannel

            // Example: two lists of three programs with the same first and last ids but a
            // different middle program count as unchanged. The isEmpty guard avoids indexing an
            // empty list, and with one program the last id equals the first, so that check is
            // skipped.
            return oldLiveChannel.id == newLiveChannel.id
                    && oldItem.favorite == newItem.favorite
                    && oldLiveChannel.programs.size == newLiveChannel.programs.size
                    && (oldLiveChannel.programs.isEmpty() || oldLiveChannel.programs[0].id == newLiveChannel.programs[0].id)
                    && (oldLiveChannel.programs.size <= 1 || oldLiveChannel.programs[oldLiveChannel.programs.size - 1].id == newLiveChannel.programs[newLiveChannel.programs.size - 1].id)
        }
    }
}
