/*
 * Turns an analytics event into one "action_item" event whose parameters come from
 * EventPropertiesMapper under the event name "descarga_reintentar". It logs both the incoming
 * event and the built event.
 */
package analytics2

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.log2.PayTvLogger

class DownloadRetryTracker : AnalyticsEventProvider {


    private val mapper = EventPropertiesMapper()

    fun buildParams(content: AnalyticsGlobalContent, eventName: String): Map<String, Any?> {
        return mapper.buildEventParams(content, eventName)
    }

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {

        PayTvLogger.i("DownloadRetryTracker"){"buildEvents - EVENT = ${event}"}
        // The mapper runs only for non-null content; otherwise the one returned event carries null
        // params.
        val params = event.content?.let { buildParams(it, "descarga_reintentar") }

        val eventAnalitics = AnalyticsEventData("action_item", params)

        PayTvLogger.i("DownloadRetryTracker"){"buildEvents - EVENT = ${eventAnalitics}"}

        return listOf(eventAnalitics)
    }
}
