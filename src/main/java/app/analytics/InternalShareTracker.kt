/*
 * Emits a single "action_item" event for an internal share, whose params copy the item, the origin
 * and receiver user and profile, and the view fields from the content. When the event has no
 * content the params are null.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel
import org.koin.core.KoinComponent

class InternalShareTracker : AnalyticsEventProvider, KoinComponent {
    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = event.content?.internalShareParams(),
        )
    )

    private fun AnalyticsGlobalContent.internalShareParams() = mapOf(
        "eventName" to "compartir_interno",
        "item_id" to id,
        "item_category" to itemCategoryLabel(),
        "usuarioOrigen" to originUser,
        "perfilOrigen" to originProfile,
        "usuarioDestino" to receiverUser,
        "perfilDestino" to receiverProfile,
        "view" to view,
    )
}
