/*
 * Maps content played from the homezone into an "action_item" event, with
 * "contenido_play_homezone" as the distinguishing "eventName" param.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel

/**
 * Builds the action event for content played from the homezone.
 */
class HomezonePlayEventMapper : AnalyticsEventProvider {
    /**
     * Compared with the homezone content params, this set has no series fields and no
     * "pn_contenido_play" flag; missing values stay as null entries.
     */
    private fun buildHomezonePlayParams(content: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf(
        "eventName" to "contenido_play_homezone",
        "item_category" to content.itemCategoryLabel(),
        "item_id" to content.id,
        "item_name" to content.title,
        "provider" to content.provider,
        "comercializacion" to content.commercialization,
        "duracion" to content.duration,
        "canal" to content.channel
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val params = event.content?.let { buildHomezonePlayParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }
}
