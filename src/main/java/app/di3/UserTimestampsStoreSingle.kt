/*
 * Returns a new MemoryUserTimestampsLocalDataSource, typed as the UserTimestampsStore, on every
 * call; neither argument is read.
 */
package app.di3

import cache.local.MemoryUserTimestampsLocalDataSource
import cache.local.UserTimestampsStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val UserTimestampsStoreSingle: (Scope, DefinitionParameters) -> UserTimestampsStore = { _: Scope, _: DefinitionParameters -> MemoryUserTimestampsLocalDataSource() }
