package app.di3

import cache.local.DistributorCache
import cache.local.DistributorStore

/**
 * Returns a DistributorCache built with no constructor arguments at all.
 */
internal val DistributorStoreSingle: vz.a_2.(sz.a_2) -> DistributorStore = {
    DistributorCache()
}
