/*
 * Turns an analytics event into one "action_item" event for the event name
 * "contenido_descargar_ko". It uses the shared mapper parameters plus the error parameters taken
 * from the content, and logs both events.
 */
package analytics2

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics4.errorParams
import app.extensions.putAllLazy
import app.log2.PayTvLogger

class DownloadFailedTracker : AnalyticsEventProvider {


    private val mapper = EventPropertiesMapper()

    fun buildParams(content: AnalyticsGlobalContent, eventName: String): Map<String, Any?> {
        return mapper.buildEventParams(content, eventName)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {

        PayTvLogger.i("DownloadFailedTracker"){"buildEvents - EVENT = ${event}"}
        // The mapper's read-only result is copied with toMutableMap so that putAllLazy can add
        // content.errorParams() to it. The error entries are computed only for non-null content,
        // and missing content still yields null params.
        val params = event.content?.let { content ->
            buildParams(content, "contenido_descargar_ko").toMutableMap().putAllLazy { content.errorParams() }
        }

        val eventAnalitics = AnalyticsEventData("action_item", params)

        PayTvLogger.i("DownloadFailedTracker"){"buildEvents - EVENT = ${eventAnalitics}"}

        return listOf(eventAnalitics)
    }
}
