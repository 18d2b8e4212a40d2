/*
 * Returns a fresh FutSettingsMemoryStore as the FutSettingsStore on each invocation; both
 * arguments are ignored.
 */
package app.di3

import cache.local.FutSettingsMemoryStore
import cache.local.FutSettingsStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val FutSettingsStoreSingle: (Scope, DefinitionParameters) -> FutSettingsStore = { _: Scope, _: DefinitionParameters -> FutSettingsMemoryStore() }
