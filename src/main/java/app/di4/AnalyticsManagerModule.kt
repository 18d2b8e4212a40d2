package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The analytics entry in the start-up list. The analytics types that the app resolves are already
 * registered once elsewhere (AnalyticsGlobal, the event mappers and sinks in ServiceModule, the
 * gvp tracker in di3's AnalyticsModule, PlayerAnalytics per player scope in FeatureModule), so this
 * module adds no definition of its own.
 */
object AnalyticsManagerModule : ModuleProvider {
    override fun module(): Module = module { }
}
