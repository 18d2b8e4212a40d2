/*
 * Creates a new HomeSectionsMemoryStore as the HomeSectionsStore each time; neither the scope nor
 * parameters are read.
 */
package app.di3

import cache.local.HomeSectionsMemoryStore
import cache.local.HomeSectionsStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val HomeSectionsStoreSingle: (Scope, DefinitionParameters) -> HomeSectionsStore = { _: Scope, _: DefinitionParameters -> HomeSectionsMemoryStore() }
