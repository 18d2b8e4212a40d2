/*
 * Maps a chapter interaction into one "interaccion" analytics event whose parameters come from the
 * event's content. When the event has no content, the event is still emitted, with null params.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.connectivity.ConnectionStateMonitor

/**
 * Builds the chapter interaction event.
 */
class ChapterEventMapper(connectionStateMonitor: ConnectionStateMonitor) : AnalyticsEventProvider {
    private val screenEvents = ScreenOpenEventFactory(connectionStateMonitor)

    /**
     * The action embeds the chapter number through String.format, so chapter 3 gives "capitulo_3"
     * and a null number gives "capitulo_null". The label is the content title as given, possibly
     * null.
     */
    private fun buildChapterParams(event: AnalyticsGlobalContent): Map<String, Any?> = mutableMapOf(
        "eventName" to "interaccion_capitulo",
        "eventCategory" to "interaccion",
        "eventAction" to "capitulo_%s".format(event.chapterNumber),
        "eventLabel" to event.title
    )

    override fun buildEvents(event: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        val params = event.content?.let { buildChapterParams(it) }
        return listOf(AnalyticsEventData(eventName = "interaccion", params = params))
    }
}
