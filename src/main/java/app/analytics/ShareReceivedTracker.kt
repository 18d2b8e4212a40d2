/*
 * Emits one "action_item" event for a received share. The origin user and profile come from the
 * content, while the receiver user and profile are read from SessionPreferences with a Context
 * obtained through Koin.
 */
package app.analytics

import android.content.Context
import app.SessionFacade
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.itemCategoryLabel
import app.extensions.putAllIf
import app.settings3.SessionPreferences
import org.koin.core.KoinComponent
import org.koin.core.get

class ShareReceivedTracker : AnalyticsEventProvider, KoinComponent {
    override fun buildEvents(event: AnalyticsGlobalEvent) = listOf(
        AnalyticsEventData(
            eventName = "action_item",
            params = event.content?.shareReceivedParams(),
        )
    )

    private fun AnalyticsGlobalContent.shareReceivedParams() = mutableMapOf<String, Any>().apply {
        put("eventName", "compartir_recibir")
        put("item_id", id)
        put("item_category", itemCategoryLabel())
        put("usuarioOrigen", originUser)
        put("perfilOrigen", originProfile)
        put("usuarioDestino", SessionPreferences.getUserIdentifier(get<Context>()))
        put("perfilDestino", SessionPreferences.getProfileId(get<Context>()))
        // deviceType and view are passed to putAllIf with the logged-in state from SessionFacade
        // as the condition.
        putAllIf(SessionFacade.isUserLoggedIn()) {
            mapOf(
                "deviceType" to deviceType,
                "view" to view,
            )
        }
    }
}
