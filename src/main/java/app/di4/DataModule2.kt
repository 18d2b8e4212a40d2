package app.di4

import app.extensions.ConnectionStateChecker
import app.homezone.HomeZoneConnectionStateMonitor
import app.homezone.HomeZoneConnectionStateMonitorImpl
import connection.ConnectionStatusSource
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for data layer components.
 * Provides the connection status source and the home zone connection state monitor.
 */
object DataModule2 : ModuleProvider {
    override fun module(): Module = module {
        // One shared source serves every consumer.
        single<ConnectionStatusSource> { ConnectionStateChecker(get()) }
        // There is one monitor per container, bound to the default-named coroutine scope, so its
        // work lasts as long as that scope.
        single<HomeZoneConnectionStateMonitor> {
            HomeZoneConnectionStateMonitorImpl(
                scope = get(CoroutineModule.defaultScopeName),
                connectionStateMonitor = get(),
                homeZoneRepository = get()
            )
        }
    }
}
