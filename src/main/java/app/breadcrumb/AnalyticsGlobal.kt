package app.breadcrumb

import app.analytics3.AnalyticsGlobalEvent

/**
 * Entry point of the app's analytics: every screen hands its built [AnalyticsGlobalEvent] here.
 * send and sendEvent are the names other screens use for the same call.
 */
interface AnalyticsGlobal {

    fun track(event: AnalyticsGlobalEvent)

    fun send(event: AnalyticsGlobalEvent) = track(event)

    fun sendEvent(event: AnalyticsGlobalEvent) = track(event)
}
