/*
 * Supplies HomeZoneRepositoryImpl as the HomeZoneRepository, built with no arguments and no scope
 * lookups.
 */
package app.di3

import cache.local.HomeZoneRepository
import cache.local.HomeZoneRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val HomeZoneRepositorySingle: Scope.(DefinitionParameters) -> HomeZoneRepository = {
    HomeZoneRepositoryImpl()
}
