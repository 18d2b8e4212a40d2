/*
 * Turns a recording schedule outcome into one action_item analytics event, named by action type
 * and by success or failure, and adds item details only when present. The global event is logged
 * at debug level before its schedule data is read.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalPVRRecordingSchedule
import app.extensions.isNotNull
import app.log2.PayTvLogger

/**
 * Builds recording schedule option events.
 *
 * Event: action_item
 *
 * Params: eventName, item_category, item_name, item_id, duracion,
 *         tipoVisionado, clasificacion, errorCodigo, errorDescriptivo,
 *         numeroTemporada, numeroCapitulo
 */
class RecordingOptionsEvents : AnalyticsEventProvider {

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        PayTvLogger.d("buildEvents: $event")
        val scheduleAnalytics = event.pvrRecordingSchedule
        // Without schedule data, the action_item event is still returned, with null params.
        val params = scheduleAnalytics?.let { buildRecordingParams(it) }
        return listOf(AnalyticsEventData(eventName = "action_item", params = params))
    }

    private fun buildRecordingParams(scheduleAnalytics: AnalyticsGlobalPVRRecordingSchedule): Map<String, Any?> {
        // A non-null errorCode marks failure: with actionType "x" the name becomes
        // "opciones_x_ko", otherwise "opciones_x_ok".
        val eventName = if (scheduleAnalytics.errorCode.isNotNull()) {
            String.format("opciones_%s_ko", scheduleAnalytics.actionType)
        } else {
            String.format("opciones_%s_ok", scheduleAnalytics.actionType)
        }

        val params = mutableMapOf<String, Any?>()
        params["eventName"] = eventName
        params["item_category"] = "programa"
        params["item_name"] = scheduleAnalytics.itemName
        params["duracion"] = scheduleAnalytics.duration
        params["tipoVisionado"] = "on demand"

        // Optional fields are added only when present. Strings must be non-blank, so a
        // whitespace-only rating, season or episode is left out, while itemId, errorCode and
        // errorDescription are stringified whenever non-null.
        if (scheduleAnalytics.itemId.isNotNull()) {
            params["item_id"] = scheduleAnalytics.itemId.toString()
        }
        if (scheduleAnalytics.ageRating.isNotBlank()) {
            params["clasificacion"] = scheduleAnalytics.ageRating
        }
        if (scheduleAnalytics.errorCode.isNotNull()) {
            params["errorCodigo"] = scheduleAnalytics.errorCode.toString()
        }
        if (scheduleAnalytics.errorDescription.isNotNull()) {
            params["errorDescriptivo"] = scheduleAnalytics.errorDescription.toString()
        }
        if (scheduleAnalytics.seasonNumber.isNotBlank()) {
            params["numeroTemporada"] = scheduleAnalytics.seasonNumber
        }
        if (scheduleAnalytics.episodeNumber.isNotBlank()) {
            params["numeroCapitulo"] = scheduleAnalytics.episodeNumber
        }

        return params
    }
}
