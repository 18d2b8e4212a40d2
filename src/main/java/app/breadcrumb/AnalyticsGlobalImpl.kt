package app.breadcrumb

import app.analytics3.AnalyticsGlobalEvent
import app.analytics9.EventSink
import app.di4.ServiceModule
import org.koin.core.KoinComponent

/**
 * The [AnalyticsGlobal] that ServiceModule binds: hands each event to the sinks of the analytics
 * dispatchers list (Firebase, tracking, log), in that order.
 */
class AnalyticsGlobalImpl : AnalyticsGlobal, KoinComponent {

    override fun track(event: AnalyticsGlobalEvent) {
        getKoin().get<List<Any>>(ServiceModule.analyticsDispatchersName)
            .filterIsInstance<EventSink>()
            .forEach { it.dispatch(event) }
    }
}
