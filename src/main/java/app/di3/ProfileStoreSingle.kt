package app.di3

import cache.local.ProfileStore
import cache.local.ProfileStore2
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new ProfileStore2; neither argument is read.
 */
internal val ProfileStoreSingle: (Scope, DefinitionParameters) -> ProfileStore = { _: Scope, _: DefinitionParameters -> ProfileStore2() }
