/*
 * Computes EPG download windows as pairs of epoch seconds. Window starts are rounded down to half
 * hours, and an EPG day begins at 03:00 UTC. Windows are capped by a slot period taken from
 * session settings, or six days by default. Both public windows measure from the current session
 * timestamp and pass through splitIntoSlots.
 */
package epg2

import app.SessionFacade
import java.util.Calendar
import java.util.TimeZone

class EpgTimeSlots {
    /**
     * Read again on every access, so a settings change applies to the next call.
     */
    val slotTimePeriod: Long
        get() = SessionFacade.getAndroidKeyValues()?.defaultSettings?.slotTimeEpgDownload
            ?: DEFAULT_SLOT_TIME_PERIOD

    // Download slot starting at the EPG day of the given time, or (-1, -1) when the slot period is too short
    fun getSlotWindow(startTime: Long): Pair<Long, Long> {
        val slotStartDay = startOfEpgDay(startTime)

        return if (slotTimePeriod > MIN_SLOT_TIME_PERIOD) {
            val current = SessionFacade.currentGvpTimeStamp()
            val slot = splitIntoSlots(
                slotStartDay,
                slotTimePeriod,
                current,
                slotTimePeriod
            )
            val slotStart = slot[0]
            val slotEnd = slot[1]
            slotStart to slotEnd
        } else {
            -1L to -1L
        }
    }

    fun startOfDayAfter(slotStartTime: Long): Long {
        return startOfEpgDay(slotStartTime + DAY_IN_SECONDS)
    }

    // Slot interval of the current EPG day
    fun getCurrentWindow(): Pair<Long, Long> {
        val current = SessionFacade.currentGvpTimeStamp()
        val dayIntervals = getDaySlots(current)
        val start = dayIntervals[0]
        val end = dayIntervals[1]
        return start to end
    }

    private fun startOfHalfHour(time: Long): Long = alignTime(time, -1)

    private fun startOfEpgDay(time: Long): Long = alignTime(time, EPG_START_HOUR)

    /**
     * Takes and returns seconds. A non-negative hour sets that hour and zero minutes on the same
     * UTC date. A negative hour instead rounds the minutes down to 0 or 30.
     */
    private fun alignTime(time: Long, hourOfDay: Int): Long {
        val date = Calendar.getInstance()
        date.timeZone = TimeZone.getTimeZone(EPG_TIME_ZONE)
        date.timeInMillis = time * 1000
        if (hourOfDay >= 0) {
            date[Calendar.HOUR_OF_DAY] = hourOfDay
            date[Calendar.MINUTE] = 0
        } else {
            date[Calendar.MINUTE] = if (date[Calendar.MINUTE] < 30) 0 else 30
        }
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        return date.timeInMillis / 1000
    }

    // Slot interval from the given time up to the start of the next EPG day
    private fun getDaySlots(gvpTimeStamp: Long): LongArray {
        // Example: at 22:10 UTC the next day starts at 03:00 tomorrow and the half hour is 22:00.
        // The hop is 18000 seconds, which is over three hours, so the window is [22:00, 03:00].
        val startOfDayAfter = startOfEpgDay(gvpTimeStamp) + DAY_IN_SECONDS
        val startOfDayHopTimestamp = startOfDayAfter - startOfHalfHour(gvpTimeStamp)
        return splitIntoSlots(
            gvpTimeStamp,
            // With three hours or less left, the slot reaches into the following EPG day
            if (startOfDayHopTimestamp > MIN_DAY_HOP) {
                startOfDayHopTimestamp
            } else {
                startOfDayHopTimestamp + DAY_IN_SECONDS
            },
            gvpTimeStamp,
            slotTimePeriod
        )
    }

    /**
     * Starts at the later of the event and now. The length is the hop, cut so the window ends no
     * later than now plus the period, and then the start is floored. Example: now 10:40 with a hop
     * and period of six days gives [10:30, 10:30 plus six days].
     */
    private fun splitIntoSlots(
        eventTimeStamp: Long,
        hopTimeStamp: Long,
        gvpTimeStamp: Long,
        slotTimePeriod: Long
    ): LongArray {
        var V_TimeStamp = eventTimeStamp

        if (V_TimeStamp < gvpTimeStamp) {
            V_TimeStamp = gvpTimeStamp
        }
        val end = gvpTimeStamp + slotTimePeriod
        val hopTimestamp =
            if (V_TimeStamp + hopTimeStamp > end) end - V_TimeStamp else hopTimeStamp
        val timeAligned = startOfHalfHour(V_TimeStamp)
        return longArrayOf(timeAligned, timeAligned + hopTimestamp)
    }

    companion object {
        private const val DAY_IN_SECONDS = 86400L
        private const val DEFAULT_SLOT_TIME_PERIOD = 518400L
        private const val MIN_SLOT_TIME_PERIOD = 12342L
        private const val MIN_DAY_HOP = 10800L
        private const val EPG_START_HOUR = 3
        private const val EPG_TIME_ZONE = "UTC"
    }
}
