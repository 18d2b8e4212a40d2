/*
 * Turns a content action into analytics events: buildEvents emits one "action_item" event first
 * and then appends whatever actionItems returns for the same action. The action_item params come
 * from eventParams, which pairs an event name and a "pn_" flag key, each chosen by matching
 * actionType, with content fields from actionExtras when content is present. The price, season and
 * source/view groups in actionExtras are each passed to putAllIf with their own condition.
 */
package app.analytics

import app.SessionFacade
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.ContentType
import app.analytics3.hasPrice
import app.analytics4.itemCategoryLabel
import app.analytics4.playbackModeLabel
import app.analytics4.priceParams
import app.analytics4.seasonAndChapterParams
import app.analytics4.sourceAndViewParams
import app.extensions.isNotNull
import app.extensions.putAllIf
import app.extensions.putAllLazy
import app.settings.SettingsDestination

class ContentActionTracker : AnalyticsEventProvider {
    override fun buildEvents(event: AnalyticsGlobalEvent): MutableList<AnalyticsEventData> {
        val events = mutableListOf<AnalyticsEventData>()
        events += AnalyticsEventData(
            eventName = "action_item",
            params = eventParams(event),
        )
        events += actionItems(event)
        return events
    }

    private fun eventParams(event: AnalyticsGlobalEvent) = mutableMapOf<String, Any>().apply {
        // Set even when actionType matches no branch, in which case eventName yields an empty
        // string.
        this["eventName"] = eventName(event)
        event.content?.let { putAllLazy { actionExtras(it, event.actionType).toMap() } }
        // actionProperty picks the key, so a Back action adds "pn_quitar_lista" to "1".
        putAllIf(event.actionType.isNotNull()) {
            mapOf(actionProperty(event) to "1")
        }
    }

    private fun eventName(event: AnalyticsGlobalEvent) = when (event.actionType) {
        SettingsDestination.Close -> "contenido_anadir_lista"
        SettingsDestination.Back -> "contenido_quitar_lista"
        is SettingsDestination.Reset -> "compartir"
        else -> ""
    }

    private fun actionExtras(
        content: AnalyticsGlobalContent,
        actionType: SettingsDestination?
    ) = mutableMapOf<String, Any>().apply {
        // Parameters whose value is 0 are left out
        putAllLazy { contentParams(content).filter { it.value != 0 }.toMap() }
        putAllIf(content.hasPrice()) { content.priceParams().toMap() }
        putAllIf(content.type == ContentType.SERIES) { content.seasonAndChapterParams().toMap() }
        // The condition needs actionType equal to SettingsDestination.Reset and a logged-in user
        // according to SessionFacade.
        putAllIf(actionType == SettingsDestination.Reset && SessionFacade.isUserLoggedIn()) {
            content.sourceAndViewParams().toMap()
        }
    }

    private fun contentParams(content: AnalyticsGlobalContent) = with(content) {
        // Genres are joined with ":", so Drama and Crime become "Drama:Crime"; downloadable
        // becomes "yes" or "no".
        mapOf(
            "item_category" to itemCategoryLabel(),
            "item_id" to id,
            "item_name" to title,
            "provider" to provider,
            "tipoVisionado" to playbackModeLabel(),
            "categoria" to genres.joinToString(":"),
            "clasificacion" to ageRating,
            "year" to year,
            "descargable" to if (downloadable) "yes" else "no",
            "comercializacion" to commercialization,
            "duracion" to duration,
        )
    }

    private fun actionProperty(event: AnalyticsGlobalEvent) = when (event.actionType) {
        SettingsDestination.Close -> "pn_anadir_lista"
        SettingsDestination.Back -> "pn_quitar_lista"
        is SettingsDestination.Reset -> "pn_compartir"
        else -> ""
    }

    private fun actionItems(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        return when (event.actionType) {
            // Only Close and Reset add a second event, each carrying the content id, or "-1" when
            // content is null. Close on content with id "42" gives add_to_wishlist with item_id
            // "42", while Back and any other action add nothing.
            SettingsDestination.Close -> listOf(
                AnalyticsEventData(
                    eventName = "add_to_wishlist",
                    params = mapOf("item_id" to (event.content?.id ?: "-1"))
                )
            )
            is SettingsDestination.Reset -> listOf(
                AnalyticsEventData(
                    eventName = "share",
                    params = mapOf("item_id" to (event.content?.id ?: "-1"))
                )
            )
            else -> emptyList()
        }
    }
}
