/*
 * Supplies a GenreMemoryStore as the GenreStore, with no arguments or scope lookups.
 */
package app.di3

import cache.local.GenreMemoryStore
import cache.local.GenreStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val GenreStoreSingle: Scope.(DefinitionParameters) -> GenreStore = {
    GenreMemoryStore()
}
