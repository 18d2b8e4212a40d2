package app.di3

import cache.local.CompanyProducerCache
import cache.local.CompanyProducerStore

/**
 * Returns a CompanyProducerCache built with no constructor arguments at all.
 */
internal val CompanyProducerStoreSingle: vz.a_2.(sz.a_2) -> CompanyProducerStore = {
    CompanyProducerCache()
}
