/*
 * Supplies a CompanyProducerCache as the CompanyProducerStore, built without arguments or other
 * scope lookups.
 */
package app.di3

import cache.local.CompanyProducerCache
import cache.local.CompanyProducerStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CompanyProducerStoreSingle: Scope.(DefinitionParameters) -> CompanyProducerStore = {
    CompanyProducerCache()
}
