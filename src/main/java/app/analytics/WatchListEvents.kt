/*
 * Turns a watch-list action on a recording schedule into one action_item event named
 * mis_contenidos_opciones, with the list name, item details and fixed on-demand values. The global
 * event is logged at debug level, and optional fields are sent only when present.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalPVRRecordingSchedule
import app.extensions.isNotNull
import app.log2.PayTvLogger

/**
 * Builds watch list events.
 *
 * Event: action_item
 *
 * Params: eventName, listado, item_category, item_name, item_id,
 *         provider, clasificacion, numeroTemporada, numeroCapitulo,
 *         duracion, tipoVisionado
 */
class WatchListEvents : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        PayTvLogger.d("buildEvents: $event")
        val scheduleAnalytics = event.pvrRecordingSchedule
        // Without schedule data, the event is still returned, with null params.
        val params = scheduleAnalytics?.let { buildWatchListParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }

    private fun buildWatchListParams(scheduleAnalytics: AnalyticsGlobalPVRRecordingSchedule): Map<String, Any?> {
        // Prefixes the list name, so listName "x" gives listado "mis contenidos_x".
        val listadoName = String.format("mis contenidos_%s", scheduleAnalytics.listName)

        val params = mutableMapOf<String, Any?>()
        params["eventName"] = "mis_contenidos_opciones"
        params["listado"] = listadoName
        params["item_category"] = "programa"
        params["item_name"] = scheduleAnalytics.itemName
        params["duracion"] = scheduleAnalytics.duration
        params["tipoVisionado"] = "on demand"

        if (scheduleAnalytics.itemId.isNotNull()) {
            params["item_id"] = scheduleAnalytics.itemId.toString()
        }
        // These checks skip only null or empty strings, so a whitespace-only value is still sent,
        // unlike the isNotBlank checks in RecordingOptionsEvents.
        if (scheduleAnalytics.provider?.isNotEmpty() == true) {
            params["provider"] = scheduleAnalytics.provider
        }
        if (scheduleAnalytics.ageRating?.isNotEmpty() == true) {
            params["clasificacion"] = scheduleAnalytics.ageRating
        }
        if (scheduleAnalytics.seasonNumber?.isNotEmpty() == true) {
            params["numeroTemporada"] = scheduleAnalytics.seasonNumber
        }
        if (scheduleAnalytics.episodeNumber?.isNotEmpty() == true) {
            params["numeroCapitulo"] = scheduleAnalytics.episodeNumber
        }

        return params
    }
}
