package app.di3

import cache.local.ProfileStore
import cache.local.ProfileMemoryStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new ProfileMemoryStore; neither argument is read.
 */
internal val ProfileStoreSingle: (Scope, DefinitionParameters) -> ProfileStore = { _: Scope, _: DefinitionParameters -> ProfileMemoryStore() }
