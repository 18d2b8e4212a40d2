package app.aura

import aura.setup.installAuraModule
import com.melvero.mca.aura.model.configuration.AuraConfiguration

private var initialized = false

/**
 * Instala el módulo de AURA solo la primera vez que se llama.
 */
fun initialize(auraConfiguration: AuraConfiguration, forcePortrait: Boolean) {
    // The flag is set only after install returns, so an install that throws is retried.
    if (!initialized) {
        installAuraModule(auraConfiguration, forcePortrait)
        initialized = true
    }
}
