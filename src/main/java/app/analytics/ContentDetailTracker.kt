/*
 * Builds the analytics events for opening a content detail screen. buildEvents returns an empty
 * list when the event has no content. Otherwise detailEvents derives one screen name from the
 * content type and title, and uses it for both a screen-name event and an open-screen event. The
 * open-screen event is delegated to a ScreenOpenEventFactory built from the connection monitor.
 * The view_item params combine generic content params, category flags, price, channel and series
 * data.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.ContentType
import app.analytics3.hasPrice
import app.analytics4.priceParams
import app.analytics4.toAnalyticsParams
import app.connectivity.ConnectionStateMonitor
import app.extensions.putAllIf
import app.extensions.putAllLazy
import com.melvero.mca.gvpclient.model.app.EPGType

class ContentDetailTracker(
    connectionStateMonitor: ConnectionStateMonitor,
) : ScreenEventProvider {
    private val tracker = ScreenOpenEventFactory(connectionStateMonitor)

    override fun getOpenScreenEvent(
        screenName: String,
        section: String,
        epgType: EPGType?,
    ): AnalyticsEventData = tracker.getOpenScreenEvent(screenName, section, epgType)

    override fun buildEvents(event: AnalyticsGlobalEvent) = event.content?.detailEvents().orEmpty()

    /**
     * Returns four events in fixed order: screen name, open screen with section "detalle",
     * "contenido_detalle" and "view_item".
     */
    private fun AnalyticsGlobalContent.detailEvents() = formatScreenName().let { screenName ->
        listOf(
            AnalyticsEventData(
                screenName = screenName,
            ),
            getOpenScreenEvent(screenName, "detalle"),
            AnalyticsEventData(
                eventName = "contenido_detalle",
            ),
            AnalyticsEventData(
                eventName = "view_item",
                params = viewItemParams(),
            ),
        )
    }

    /**
     * MOVIE and LIVE share the film format; any type other than these and SERIES gets an empty
     * format, so the screen name becomes "".
     */
    private fun AnalyticsGlobalContent.screenFormat() = when (type) {
        ContentType.MOVIE,
        ContentType.LIVE -> "detalle_pelicula_%s"
        ContentType.SERIES -> "detalle_serie_%s"
        else -> ""
    }

    /**
     * A series titled "Dark" gives "detalle_serie_Dark".
     */
    private fun AnalyticsGlobalContent.formatScreenName() = screenFormat().format(title)

    private fun AnalyticsGlobalContent.seriesParams() = mapOf(
        "serie_id" to serieId,
        "serie_name" to serieName,
    )

    private fun AnalyticsGlobalContent.channelParams() = mapOf(
        "canal" to channel,
    )

    private fun programParams() = mapOf(
        "item_category" to "programa",
        "pn_pelicula" to "1",
    )

    private fun movieParams() = mapOf(
        "item_category" to "pelicula",
        "pn_pelicula" to "1",
    )

    private fun AnalyticsGlobalContent.viewItemParams() = mutableMapOf<String, Any?>().apply {
        putAllLazy { toAnalyticsParams() }
        putAllLazy { categoryParams() }
        putAllIf(hasPrice()) { priceParams() }
        putAllLazy { channelParams() }
        putAllIf(type == ContentType.SERIES) { seriesParams() }
    }

    private fun AnalyticsGlobalContent.categoryParams() = when (type) {
        ContentType.MOVIE -> movieParams()
        // LIVE content gets item_category "programa" together with the "pn_pelicula" flag.
        ContentType.LIVE -> programParams()
        ContentType.SERIES -> seriesTypeParams()
        else -> mapOf()
    }

    private fun seriesTypeParams() = mapOf(
        "item_category" to "serie",
        "pn_serie" to "1",
    )
}
