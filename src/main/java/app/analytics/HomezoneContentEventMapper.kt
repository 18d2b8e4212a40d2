/*
 * Maps content opened from the homezone into an "action_item" event carrying the content's
 * catalogue fields. It shares its event name with the homezone play mapper; the "eventName" param
 * ("contenido_homezone") is what tells them apart.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel

/**
 * Builds the action event for content opened from the homezone.
 */
class HomezoneContentEventMapper : AnalyticsEventProvider {
    /**
     * Values are copied as they are, so missing fields are sent as null entries rather than
     * dropped. The category label comes from itemCategoryLabel on the content.
     */
    private fun buildHomezoneContentParams(content: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf(
        "eventName" to "contenido_homezone",
        "pn_contenido_play" to "1",
        "item_category" to content.itemCategoryLabel(),
        "item_id" to content.id,
        "item_name" to content.title,
        "serie_id" to content.serieId,
        "serie_name" to content.serieName,
        "provider" to content.provider,
        "comercializacion" to content.commercialization,
        "duracion" to content.duration,
        "canal" to content.channel
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // No content means null params, but the event is still emitted.
        val params = event.content?.let { buildHomezoneContentParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }
}
