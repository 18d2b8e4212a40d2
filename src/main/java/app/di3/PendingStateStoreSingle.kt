/*
 * Serves a new SessionStore as the PendingStateStore on each call, without reading either
 * argument.
 */
package app.di3

import cache.local.PendingStateStore
import cache.local.SessionStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val PendingStateStoreSingle: (Scope, DefinitionParameters) -> PendingStateStore = { _: Scope, _: DefinitionParameters -> SessionStore() }
