/*
 * Maps a shared link into an "action_item" event whose params identify the shared item, its
 * category and the user and profile it came from.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel
import org.koin.core.KoinComponent

/**
 * Builds the share-link analytics event.
 */
class ShareLinkEventMapper : AnalyticsEventProvider, KoinComponent {
    /**
     * Fields are copied as they are; null values stay in the map as null entries.
     */
    private fun buildShareParams(event: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf(
        "eventName" to "compartir_link",
        "item_id" to event.id,
        "item_category" to event.itemCategoryLabel(),
        "usuarioOrigen" to event.originUser,
        "perfilOrigen" to event.originProfile,
        "view" to event.view
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Without content the params are null and the event is still emitted.
        val params = event.content?.let { buildShareParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }
}
