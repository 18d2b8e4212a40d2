/*
 * Finds the index of the schedule entry covering a timestamp. Times at or before the first start
 * map to 0, and times at or after a non-empty last entry's end map to the last index. An entry
 * whose isEmpty() is true matches when the time falls between its neighbours, and -1 means no
 * match or an empty list.
 */
package epg.viewmodel

import com.melvero.mca.gvpclient.model.app.LiveSchedule

fun List<LiveSchedule>.findScheduleIndex(selectedTimestamp: Long): Int {
    val lastIndex = this.lastIndex
    if (size > 0) {
        if (selectedTimestamp <= this[0].startTime) return 0
        if (!this[lastIndex].isEmpty() && selectedTimestamp >= this[lastIndex].endTime) return lastIndex

        for (i in 0 until size) {
            val currSchedule = this[i]
            if (currSchedule.isEmpty()) {
                if (i == 0) {
                    return if (size == 1 || this[1].startTime > selectedTimestamp) 0 else continue
                }
                // Example: for [0–10, empty, 20–30] at 15, the result is 1, since 15 ≥ 10 and 15 <
                // 20.
                if ((i == lastIndex && selectedTimestamp >= this[i - 1].endTime) || (i + 1 < size && (selectedTimestamp >= this[i - 1].endTime && selectedTimestamp < this[i + 1].startTime))) return i
            } else if (currSchedule.startTime <= selectedTimestamp && selectedTimestamp < currSchedule.endTime) return i
        }
    }
    return -1
}
