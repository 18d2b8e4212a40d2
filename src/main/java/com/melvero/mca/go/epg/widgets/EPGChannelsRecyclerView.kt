/*
 * Runs actions on the channel rows currently on screen, forwarding program refreshes and timestamp
 * updates to each visible LiveChannelViewHolder and collecting the ids of visible rows. The
 * visible range comes from LinearLayoutManager adapter positions. Each position is turned into a
 * child index by subtracting the first visible position. With any other layout manager, the first
 * position is 0 and the last is NO_POSITION (-1), so the range 0..-1 is empty and every loop does
 * nothing.
 */
package com.melvero.mca.go.epg.widgets

import app.epg.LiveChannelViewHolder
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DateUtils
import app.log2.PayTvLogger

class EPGChannelsRecyclerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): RecyclerView(context,attrs,defStyleAttr) {

    /**
     * Refreshes the programs of the visible channels
     */
    fun refreshPrograms() {
        // Adapter positions map to child indices by this offset; with the first visible position
        // at 12, position 14 reads child 2, and a null child is skipped.
        val firstVisible = firstVisiblePosition
        // Loop through visible items
        for (i in firstVisible .. lastVisiblePosition) {
            getChildAt(i - firstVisible)?.let { child ->
                (findContainingViewHolder(child) as? LiveChannelViewHolder)?.apply {
                    this.refreshPrograms()
                }
            }
        }
    }

    /**
     * Pushes the selected EPG time to every visible row, passing isForced through unchanged.
     */
    fun updateTimestamps(epgMillisSelected: Long, isForced: Boolean) {
        val firstVisisble = firstVisiblePosition
        val lastVisible = lastVisiblePosition

        // Loop through visible items
        PayTvLogger.debug("update $firstVisisble - $lastVisible - ${DateUtils.formatTimestamp(epgMillisSelected)}")

        for (i in firstVisisble..lastVisible) {
            getChildAt(i - firstVisisble)?.let { child ->
                (findContainingViewHolder(child) as? LiveChannelViewHolder)?.apply {
                    this.updateTimestamp(epgMillisSelected, isForced)
                }
            }
        }
    }

    /**
     * Falls back to 0 when the layout manager is not a LinearLayoutManager.
     */
    val firstVisiblePosition: Int
        get() {
            val layoutManager = layoutManager as? LinearLayoutManager
            return layoutManager?.findFirstVisibleItemPosition() ?: 0
        }

    val lastVisiblePosition: Int
        get() {
            val layoutManager = layoutManager as? LinearLayoutManager
            // Falls back to NO_POSITION (-1), which makes the visible range empty when paired with
            // the first position's fallback of 0.
            return layoutManager?.findLastVisibleItemPosition() ?: NO_POSITION
        }

    /**
     * Returns a List with the channel-ids of the visible rows that hold at most 10 items
     */
    fun getVisibleChannelIdsAt(timestamp: Long) : List<Long> {
        // Each visible row refreshes its adapter and moves to the timestamp first, so the
        // item-count check sees the updated count; a row holding 4 items adds its id, and a row
        // holding 11 does not.
        val visibleChannelIdsAt = mutableListOf<Long>()
        val firstVisible = firstVisiblePosition

        for (i in firstVisible .. lastVisiblePosition) {
            PayTvLogger.debug("i $i")

            getChildAt(i - firstVisible)?.let { child ->
                (findContainingViewHolder(child) as? LiveChannelViewHolder)?.apply {
                    this.refreshAdapter()
                    this.updateTimestamp(timestamp, false)

                    if (this.getItemCount() <= 10) {
                        // The id comes from this list's own adapter at position i, not from the
                        // row's inner adapter.
                        this@EPGChannelsRecyclerView.adapter?.getItemId(i)?.let {
                            // An id of -1 is dropped, so the result can be shorter than the number
                            // of qualifying rows.
                            if (it != -1L) { // -1 means no id for the position
                                visibleChannelIdsAt.add(it)
                            }
                        }
                    }
                }
            }
        }

        PayTvLogger.debug("Channel IDs visibles en $timestamp => ${visibleChannelIdsAt}")
        return visibleChannelIdsAt
    }


    companion object
}
