/*
 * Builds one "interaccion" event for an EPG view, filling its parameters from the event's EPG
 * data. It starts from fixed defaults and lets non-blank EPG values take over the action and add a
 * label.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEpg
import app.analytics3.AnalyticsGlobalEvent
import app.extensions.putAllIf
import app.log2.PayTvLogger

/**
 * Builds the EPG view interaction event.
 */
class EpgViewEventMapper : AnalyticsEventProvider {
    /**
     * The "epg_view" action set here is the default; a non-blank epg eventAction such as "grid" is
     * then offered through putAllIf to take its place.
     */
    private fun buildEpgViewParams(epg: AnalyticsGlobalEpg): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>(
            "eventName" to "epg_view"
        ).apply {
            put("pn_descarga_reintentar", "1")
            put("eventAction", "epg_view")
        }
        params.putAllIf(!epg.eventAction.isNullOrBlank()) {
            mutableMapOf("eventAction" to "${epg.eventAction}")
        }
        // A null or blank label leaves the key out entirely instead of sending an empty value.
        params.putAllIf(!epg.eventLabel.isNullOrBlank()) {
            mutableMapOf("eventLabel" to "${epg.eventLabel}")
        }
        return params
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        PayTvLogger.d("Enviando EPG_VIEW a Firebase: $event")
        // Without EPG data the event is still emitted, but with null params.
        val params = event.epg?.let { buildEpgViewParams(it) }
        return listOf(AnalyticsEventData(eventName = "interaccion", params = params))
    }
}
