/*
 * Events the filter bar raises for time selection, EPG-type swap and go-to-now.
 */
package app.epg.filter

interface EpgGridCallbacks {
    fun onTimestampSelected(timestamp: Long)
    fun onSwapEpgType()
    fun onGoToEpgGridOnNow()
}
