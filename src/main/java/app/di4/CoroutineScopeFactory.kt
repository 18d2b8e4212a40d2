package app.di4

import kotlinx.coroutines.CoroutineScope

/**
 * The player scope is not separate. It resolves to the scope bound under
 * CoroutineModule.mainScopeName.
 */
internal val CoroutineScopeFactory = { scope: vz.a_2, params: sz.a_2 ->
  scope.g<CoroutineScope>(CoroutineScope::class, CoroutineModule.mainScopeName, null)
}
