/*
 * Maps the result of an EPG option into an "action_item" event. A present error code switches the
 * event name to a failure variant and adds error params. Fixed programme and live-viewing params
 * are always included.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEpg
import app.analytics3.AnalyticsGlobalEvent
import app.extensions.isNotNull
import app.extensions.putAllIf
import app.log2.PayTvLogger

/**
 * Builds the action event for the result of an EPG option.
 */
class OptionsEventMapper : AnalyticsEventProvider {
    private fun buildOptionsParams(epg: AnalyticsGlobalEpg): Map<String, Any?> {
        // The name embeds actionType through String.format: actionType "record" with an error code
        // gives "opciones_record_ko", and without one gives "opciones_record_ok".
        val eventName = if (epg.errorCode.isNotNull()) {
            "opciones_%s_ko".format(epg.actionType)
        } else {
            "opciones_%s_ok".format(epg.actionType)
        }
        val params = mutableMapOf<String, Any?>(
            "eventName" to eventName
        ).apply {
            put("pn_descarga_reintentar", "1")
            put("item_category", "programa")
            // item_name is always present, even when null, unlike item_id below, which is added
            // only when known.
            put("item_name", epg.itemName)
            put("tipoVisionado", "en vivo")
        }
        params.putAllIf(epg.itemId.isNotNull()) {
            mutableMapOf("item_id" to "${epg.itemId}")
        }
        // The error values are turned into strings only after the null check, so they are never
        // sent as the text "null".
        params.putAllIf(epg.errorCode.isNotNull()) {
            mutableMapOf("errorCodigo" to "${epg.errorCode}")
        }
        params.putAllIf(epg.errorDescription.isNotNull()) {
            mutableMapOf("errorDescriptivo" to "${epg.errorDescription}")
        }
        return params
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        PayTvLogger.d("Enviando OPTIONS a Firebase: $event")
        // No EPG data means null params, but the event is still returned.
        val params = event.epg?.let { buildOptionsParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }
}
