/*
 * Registers two Boolean feature flags as Koin factories, each computed from the global
 * AppConfiguration whenever it is resolved, so injected values follow the configuration at lookup
 * time. Resolving IS_LOCATION_NEEDED runs ChannelMapsFilterFactory, and resolving
 * IS_CHANNEL_MAPS_FILTER_ENABLED runs LocationNeededFactory.
 */
package app.di3

import config.AppConfiguration
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object FeatureFlagsModule : ModuleDefinition {
    @JvmField
    val channelMapsFilterEnabledKey: StringQualifier = named("IS_CHANNEL_MAPS_FILTER_ENABLED")
    @JvmField
    val locationNeededKey: StringQualifier = named("IS_LOCATION_NEEDED")

    /**
     * The second false leaves override off, unlike the module() in EncodingModule.
     */
    override fun module(): Module = module(false, false, FeatureFlagsModuleDefinition)

    object FeatureFlagsModuleDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // Both flags are factories saved into the module's root scope with default options
            val locationScope = module.rootScope
            val locationOptions = module.makeOptions(false)
            locationScope.save(
                    BeanDefinition<Boolean>(locationScope, Boolean::class, locationNeededKey,
                            ChannelMapsFilterFactory, Kind.Factory, emptyList(), locationOptions),
                    false)

            val channelMapsScope = module.rootScope
            val channelMapsOptions = module.makeOptions(false)
            channelMapsScope.save(
                    BeanDefinition<Boolean>(channelMapsScope, Boolean::class, channelMapsFilterEnabledKey,
                            LocationNeededFactory, Kind.Factory, emptyList(), channelMapsOptions),
                    false)
        }
    }

    object ChannelMapsFilterFactory : Function2<Scope, DefinitionParameters, Boolean> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): Boolean {
            val config = AppConfiguration.instance
            // True if either config flag is set: location enabled with the filter disabled still
            // yields true. This is the value behind locationNeededKey.
            return config.isLocationFeatureEnabled || config.isChannelMapsFilterEnabled
        }
    }

    object LocationNeededFactory : Function2<Scope, DefinitionParameters, Boolean> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): Boolean {
            // Only the filter flag counts here, so location enabled on its own yields false for
            // channelMapsFilterEnabledKey.
            return AppConfiguration.instance.isChannelMapsFilterEnabled
        }
    }
}
