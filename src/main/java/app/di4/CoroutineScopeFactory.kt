/*
 * Resolves the CoroutineScope bound under CoroutineModule.mainScopeName and ignores any parameters
 * passed in.
 */
package app.di4

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CoroutineScopeFactory = { scope: Scope, params: DefinitionParameters ->
  scope.get<CoroutineScope>(CoroutineScope::class, CoroutineModule.mainScopeName, null)
}
