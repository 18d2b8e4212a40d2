/*
 * Supplies an effectively endless strip of time labels spaced 30 minutes apart. Slot 0 starts at
 * the given timestamp rounded down by `DateUtils.roundDownTo` to the slot length. `findSlot` uses
 * the same arithmetic as binding, so a timestamp maps to the position whose label covers it,
 * together with that slot's start time.
 */
package app.epg

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.extensions.DateUtils
import app.extensions.TimeFormatUtils
import app.extensions.inflate as inflateAttached

class TimelineAdapter(
    currentTimestamp: Long
) : RecyclerView.Adapter<TimelineViewHolder>() {

    private val startTimestamp = DateUtils.roundDownTo(currentTimestamp, SLOT_LENGTH_SECONDS)

    private fun slotIndex(timestamp: Long): Int {
        // Integer division truncates toward zero. For example, start plus 2700 seconds gives slot
        // 1. A timestamp up to one slot before the start also gives 0.
        return ((timestamp - startTimestamp) / SLOT_LENGTH_SECONDS).toInt()
    }

    private fun slotTimestamp(slotIndex: Int): Long {
        return startTimestamp + slotIndex * SLOT_LENGTH_SECONDS
    }

    fun findSlot(timestamp: Long): Pair<Int, Long> {
        val slotIndex = slotIndex(timestamp)
        return Pair(
            slotIndex,
            slotTimestamp(slotIndex)
        )
    }

    override fun getItemCount(): Int {
        // Reporting the largest Int makes the list scroll with no practical end, and each position
        // is computed on demand.
        return Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        return parent.inflateAttached(R.layout.timeline_item).let(::TimelineViewHolder)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        slotTimestamp(position).let {
            // Slot times are in seconds, so they are multiplied by 1000 for the millisecond
            // formatter.
            holder.textView.text = TimeFormatUtils.getFormattedTime(it * 1000L)
        }
    }

    companion object {
        private const val SLOT_LENGTH_SECONDS = 30 * 60
    }
}
