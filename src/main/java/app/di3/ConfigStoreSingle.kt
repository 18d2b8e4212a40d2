/*
 * Wraps the scope's ConfigStorage in a DefaultConfigStore, exposed as the ConfigStore; the
 * parameters are unused.
 */
package app.di3

import cache.local.ConfigStore
import cache.store.ConfigStorage
import cache.store.DefaultConfigStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val ConfigStoreSingle: (Scope, DefinitionParameters) -> ConfigStore = { scope: Scope, _: DefinitionParameters -> DefaultConfigStore(scope.get<ConfigStorage>()) }
