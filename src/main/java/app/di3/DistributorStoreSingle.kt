/*
 * Supplies a DistributorCache as the DistributorStore, constructed without arguments or other
 * scope lookups.
 */
package app.di3

import cache.local.DistributorCache
import cache.local.DistributorStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val DistributorStoreSingle: Scope.(DefinitionParameters) -> DistributorStore = {
    DistributorCache()
}
