package app.di3

import cache.local.PricingCache
import cache.local.PricingStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new PricingCache (the PricingStore implementation), built with no constructor arguments.
 */
internal val PricingCacheSingle: Scope.(DefinitionParameters) -> PricingCache = {
    PricingCache()
}
