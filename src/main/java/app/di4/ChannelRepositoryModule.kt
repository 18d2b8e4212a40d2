package app.di4

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loads ModuleConfigurator's definitions: the channel line-up, favourite and hidden channel use cases
 * and the other use cases it registers in the root scope.
 */
object ChannelRepositoryModule : ModuleProvider {
    override fun module(): Module = module(false, false, ModuleConfigurator)
}
