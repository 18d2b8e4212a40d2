/*
 * Registers analytics and event-mapping dependencies in a Koin module. The global object and the
 * three event mappers are singletons, while the sinks, the sink list and both tracker wrappers are
 * rebuilt on every lookup. Both wrappers depend on an analytics7 AnalyticsTracker that must come
 * from another loaded module.
 */
package app.di4

import app.analytics7.AnalyticsTracker
import app.breadcrumb.AnalyticsGlobal
import app.breadcrumb.AnalyticsGlobalImpl
import app.connectivity.ConnectionStateMonitor
import app.analytics9.FirebaseEventSink
import app.analytics9.LogEventSink
import app.analytics9.TrackingEventSink
import eventmapping.DefaultEventMapper
import eventmapping.EventMapper
import eventmapping.FullEventMapper
import eventmapping.PlayerEventMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ServiceModule : ModuleProvider {

    /**
     * The sink list is declared as List<Any>, so callers must pass this qualifier to resolve it.
     */
    val analyticsDispatchersName = named("NAMED_ANALYTICS_DISPATCHERS")

    /**
     * These qualifiers tell apart three singletons that share the EventMapper type.
     */
    val universalParserName = named("NAMED_UNIVERSAL_PARSER")
    val swrveParserName = named("NAMED_SWRVE_PARSER")
    val gvpParserName = named("NAMED_GVP_PARSER")

    override fun module() = module {

        single<AnalyticsGlobal> { AnalyticsGlobalImpl() }

        // ConnectionStateMonitor is not declared here, so resolution fails unless another module
        // provides it.
        single<EventMapper>(universalParserName) { FullEventMapper(get<ConnectionStateMonitor>()) }
        single<EventMapper>(swrveParserName) { PlayerEventMapper() }
        single<EventMapper>(gvpParserName) { DefaultEventMapper() }

        factory<LogEventSink> { LogEventSink() }
        factory<FirebaseEventSink> { FirebaseEventSink() }
        factory<TrackingEventSink> { TrackingEventSink() }

        // Builds fresh sinks each time, in the order Firebase, tracking, log.
        factory<List<Any>>(analyticsDispatchersName) {
            listOf(
                get<FirebaseEventSink>(),
                get<TrackingEventSink>(),
                get<LogEventSink>()
            )
        }

        // Fully qualified names keep the analytics8 tracker apart from the imported analytics7
        // tracker it wraps.
        factory<app.analytics8.AnalyticsTracker> {
            app.analytics8.AnalyticsTrackerImpl(
                get<AnalyticsTracker>()
            )
        }

        factory<app.analytics8.ShareToggle> {
            app.analytics8.ShareToggleImpl(
                get<AnalyticsTracker>()
            )
        }
    }
}
