package app.di3

import cache.local.PricingCache
import cache.local.PricingCache2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new PricingCache (the PricingCache2 implementation), built with no constructor arguments.
 */
internal val PricingCacheSingle: Scope.(DefinitionParameters) -> PricingCache = {
    PricingCache()
}
