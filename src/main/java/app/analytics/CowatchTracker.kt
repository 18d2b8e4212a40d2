/*
 * Emits a single "action_item" event for a received cowatch, with item data and session ID taken
 * from the content and device type from SessionFacade; params are null when the event has no
 * content.
 */
package app.analytics

import app.SessionFacade
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel

class CowatchTracker : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = event.content?.cowatchParams(),
        )
    )

    private fun AnalyticsGlobalContent.cowatchParams() = mapOf(
        "eventName" to "cowatch_recibir",
        "item_category" to itemCategoryLabel(),
        "item_id" to id,
        "deviceType" to SessionFacade.deviceType,
        "session_ID" to sessionId,
    )
}
