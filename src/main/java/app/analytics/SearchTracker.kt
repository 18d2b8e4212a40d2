/*
 * Turns a search into analytics events: a "search" screen-name event, an "openScreen" event with
 * screen context and connection type, and a "search" event with the term and result label. The
 * connection monitor passed in is read only for the connection type.
 */
package app.analytics

import app.analytics3.AnalyticsGlobalEvent
import app.analytics3.AnalyticsGlobalSearch
import app.analytics4.dayType
import app.analytics4.networkType
import app.analytics4.orientationName
import app.analytics4.searchResultsStatus
import app.analytics4.searchResultsStatusLabel
import app.connectivity.ConnectionStateMonitor

class SearchTracker(
    private val connectionStateMonitor: ConnectionStateMonitor,
) : AnalyticsEventProvider {
    /**
     * listOfNotNull drops the trailing null, so 0 results or a missing search yield three events
     * and 5 results yield four; a missing search also leaves the openScreen and search params
     * null.
     */
    override fun buildEvents(event: AnalyticsGlobalEvent) = listOfNotNull(
        AnalyticsEventData(
            screenName = "search",
        ),
        AnalyticsEventData(
            eventName = "openScreen",
            params = event.search?.searchParams(),
        ),
        AnalyticsEventData(
            eventName = "search",
            params = event.search?.searchResultParams(),
        ),
        if ((event.search?.searchResultsNumber ?: 0) > 0) {
            AnalyticsEventData(
                eventName = "busqueda_con_resultados"
            )
        } else {
            null
        }
    )

    private fun AnalyticsGlobalSearch.searchParams() = mapOf(
        "screenName" to "search",
        "seccion" to "search",
        "componente" to searchResultsStatus(searchResultsNumber),
        "tipoDia" to dayType(),
        "orientacion" to orientationName(),
        "tipoConexion" to networkType(connectionStateMonitor),
        "search_term" to searchTerm,
        "searchResultsNumber" to searchResultsNumber,
    )

    private fun AnalyticsGlobalSearch.searchResultParams() = mapOf(
        "search_term" to searchTerm,
        "eventName" to searchResultsStatusLabel(searchResultsNumber),
        "searchResultsNumber" to searchResultsNumber.toString(),
    )
}
