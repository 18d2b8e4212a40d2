package app.di3

import cache.local.ProfileStore
import cache.local.ProfileStore2
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new ProfileStore2; neither argument is read.
 */
internal val SingleNetworkFactory: (Scope, a_2) -> ProfileStore = { _: Scope, _: a_2 -> ProfileStore2() }
