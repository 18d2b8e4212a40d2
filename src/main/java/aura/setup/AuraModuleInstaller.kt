package aura.setup

import com.melvero.mca.aura.model.configuration.AuraConfiguration
import org.koin.core.context.loadKoinModules

fun installAuraModule(
    auraConfiguration: AuraConfiguration,
    isAuraEnvironmentEnabled: Boolean
) {
    // The module is built, then passed to loadKoinModules; nothing is returned.
    AuraModules.createModule(auraConfiguration, isAuraEnvironmentEnabled).also { loadKoinModules(it) }
}
