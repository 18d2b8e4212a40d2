/*
 * Turns a global analytics event into at most one play event, named by whether the content is
 * watched live or on demand and carrying only the content's id and provider.
 */
package app.analytics2

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.PlayerViewMode

/**
 * Genera el evento "play.live" o "play.vod" según el tipo de visionado del contenido.
 */
class PlayEventMapper : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val content = event.content ?: return emptyList()
        val eventName =
            when (content.viewingType) {
                PlayerViewMode.LIVE -> "play.live"
                PlayerViewMode.ONDEMAND -> "play.vod"
                else -> return emptyList()
            }

        return listOf(AnalyticsEventData(eventName, buildParams(content)))
    }

    private fun buildParams(content: AnalyticsGlobalContent): Map<String, Any?> {
        return mapOf("item_id" to content.id, "provider" to content.provider)
    }
}
