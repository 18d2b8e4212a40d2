/*
 * Supplies a SubscriptionCache as the SubscriptionStore, built without arguments or scope lookups.
 */
package app.di3

import cache.local.SubscriptionCache
import cache.local.SubscriptionStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SubscriptionStoreSingle: Scope.(DefinitionParameters) -> SubscriptionStore = {
    SubscriptionCache()
}
