/*
 * Defines two named Boolean singletons, both fixed to false, so anything injecting them by these
 * qualifiers sees the override disabled.
 */
package app.di4

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object OverrideFlagsModule : ModuleProvider {

    /**
     * Public so other modules can request the same bindings.
     */
    val techEventsBlockedOverrideKey = named("NAMED_TECH_EVENTS_BLOCKED_OVERRIDE_ENABLED")
    val blackoutOverrideKey = named("NAMED_BLACKOUT_OVERRIDE_ENABLED")

    override fun module(): Module = module {
        single(qualifier = techEventsBlockedOverrideKey) { false }
        single(qualifier = blackoutOverrideKey) { false }
    }
}
