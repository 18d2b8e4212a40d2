package aura.setup

import com.melvero.mca.aura.model.configuration.AuraConfiguration
import mz.a_2

fun installAuraModule(
    auraConfiguration: AuraConfiguration,
    isAuraEnvironmentEnabled: Boolean
) {
    // The module is built, then passed to a_2.b; nothing is returned.
    AuraModules.createModule(auraConfiguration, isAuraEnvironmentEnabled).also { a_2.b(it) }
}
