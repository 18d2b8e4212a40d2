package app.di3

import cache.local.SubscriptionCache
import cache.local.SubscriptionStore

/**
 * Returns a SubscriptionCache built with no constructor arguments at all.
 */
internal val SubscriptionStoreSingle: vz.a_2.(sz.a_2) -> SubscriptionStore = {
    SubscriptionCache()
}
