/*
 * Binds Tracker as a Koin singleton, so all injections share one AdjustTracker built from the
 * injected context.
 */
package app.di4

import app.adjust.AdjustTracker
import app.adjust.Tracker
import org.koin.core.module.Module
import org.koin.dsl.module

object CoreModule : ModuleProvider {
    override fun module(): Module = module {
        single<Tracker> { AdjustTracker(context = get()) }
    }
}
