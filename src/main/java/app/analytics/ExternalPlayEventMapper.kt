/*
 * Maps a deeplink-driven play into a "contenido_play_external" event, copying the content's
 * deeplinking URL into its params.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent

/**
 * Builds the event for content played through an external deeplink.
 */
class ExternalPlayEventMapper : AnalyticsEventProvider {
    private fun buildExternalPlayParams(content: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf(
        "eventName" to "contenido_play_external",
        "deeplinking_URL" to content.deeplinkingURL
    )

    /**
     * A missing content gives null params; a present content with no URL sends the key with a null
     * value.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val params = event.content?.let { buildExternalPlayParams(it) }
        return listOf(AnalyticsEventData(eventName = "contenido_play_external", params = params))
    }
}
