package app.di3

import config.AppConfiguration

object FeatureFlagsModule : ModuleDefinition {
    @JvmField
    val channelMapsFilterEnabledKey: tz.c_2 = tz.b_2.b("IS_CHANNEL_MAPS_FILTER_ENABLED")
    @JvmField
    val locationNeededKey: tz.c_2 = tz.b_2.b("IS_LOCATION_NEEDED")

    override fun module(): rz.a_2 = xz.a_2.b(false, false, FeatureFlagsModuleDefinition, 3, null)

    object FeatureFlagsModuleDefinition : Function1<rz.a_2, Unit> {
        override fun invoke(module: rz.a_2) {
            // Both flags are factories saved into the module's root scope with default options
            val locationScope = module.b()
            val locationOptions = rz.a_2.e(module, false, false, 2, null)
            // IS_LOCATION_NEEDED is built by ChannelMapsFilterFactory, so it is true when either
            // configuration flag is on. AppConfiguration is read again on every lookup.
            vz.c_2.g(locationScope,
                    nz.a_2<Boolean>(locationScope, Boolean::class, locationNeededKey,
                            ChannelMapsFilterFactory, nz.e_2.Factory, emptyList(), locationOptions),
                    false, 2, null)

            val channelMapsScope = module.b()
            val channelMapsOptions = rz.a_2.e(module, false, false, 2, null)
            // IS_CHANNEL_MAPS_FILTER_ENABLED is built by LocationNeededFactory, so it mirrors
            // isChannelMapsFilterEnabled alone.
            vz.c_2.g(channelMapsScope,
                    nz.a_2<Boolean>(channelMapsScope, Boolean::class, channelMapsFilterEnabledKey,
                            LocationNeededFactory, nz.e_2.Factory, emptyList(), channelMapsOptions),
                    false, 2, null)
        }
    }

    object ChannelMapsFilterFactory : Function2<vz.a_2, sz.a_2, Boolean> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): Boolean {
            val config = AppConfiguration.instance
            // With the location feature off and the filter on, this gives true. It gives false
            // only when both are off.
            return config.isLocationFeatureEnabled || config.isChannelMapsFilterEnabled
        }
    }

    object LocationNeededFactory : Function2<vz.a_2, sz.a_2, Boolean> {
        override fun invoke(scope: vz.a_2, parameters: sz.a_2): Boolean {
            return AppConfiguration.instance.isChannelMapsFilterEnabled
        }
    }
}
