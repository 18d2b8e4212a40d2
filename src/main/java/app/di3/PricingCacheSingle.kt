package app.di3

import cache.local.PricingCache
import cache.local.PricingCache2

/**
 * Returns PricingCache2 as the PricingCache, built with no constructor arguments.
 */
internal val PricingCacheSingle: vz.a_2.(sz.a_2) -> PricingCache = {
    PricingCache2()
}
