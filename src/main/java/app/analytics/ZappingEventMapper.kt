/*
 * Builds a "zapping" event whose params hold the zap direction, channel and playback mode, with
 * fixed interaction labels.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.playbackModeLabel

/**
 * Builds the zapping interaction event.
 */
class ZappingEventMapper : AnalyticsEventProvider {
    /**
     * Every value is a string: a null direction or content becomes "", so with no content both
     * eventLabel and tipoVisionado are empty.
     */
    private fun buildZappingParams(event: AnalyticsGlobalEvent): Map<String, String> = mutableMapOf(
        "eventName" to "zapping",
        "eventCategory" to "interaccion",
        "eventAction" to "${event.zappingDirection ?: ""}",
        "eventLabel" to "${event.content?.channel ?: ""}",
        "tipoVisionado" to "${event.content?.playbackModeLabel() ?: ""}"
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Unlike the content mappers, params are never null here, because missing data is turned
        // into empty strings.
        val params = buildZappingParams(event)
        return listOf(AnalyticsEventData(eventName = "zapping", params = params))
    }
}
