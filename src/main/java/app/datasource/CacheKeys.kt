/*
 * Builds a time-bucketed cache key. It takes the current time as yyyyMMddHHmm and rounds its
 * minute down to the start of the configured invalidation interval, which defaults to 30 minutes
 * when no global value is available. Calls within the same interval get the same key.
 */
package app.datasource

import app.SessionFacade
import app.util.QueryParams
import java.text.SimpleDateFormat
import java.util.Calendar

object CacheKeys {

    fun currentCacheKey(): String {
        val maxValue = SessionFacade.getGlobal()
        val iPCacheGeneral = maxValue?.general
        val invalidateCacheValue = iPCacheGeneral?.getValidInvalidateCacheMinutesValue() ?: 30
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = QueryParams.nowMillis()
        var minuteValueToUse = calendar[Calendar.MINUTE]

        // Round the minute down to the start of its cache interval
        val numberOfIntervals = 60 / invalidateCacheValue
        // With an interval of 15 and minute 37, i=2 matches 30..44, so the key minute becomes 30.
        // With an interval of 25, which does not divide 60, there are only two intervals, so
        // minutes 50..59 match nothing and stay unchanged.
        for (i in 0 until numberOfIntervals) {
            if (minuteValueToUse >= i * invalidateCacheValue && minuteValueToUse < (i + 1) * invalidateCacheValue) {
                minuteValueToUse = i * invalidateCacheValue
                break
            }
        }
        calendar[Calendar.MINUTE] = minuteValueToUse
        val updatedCacheKey = simpleDateFormat.format(calendar.time)
        return "" + updatedCacheKey
    }
}
