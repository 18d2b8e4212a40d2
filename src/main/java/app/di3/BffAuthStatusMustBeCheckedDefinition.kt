/*
 * Provides a suspend check that reports whether the current auth status is anonymous.
 */
package app.di3

import app.auth.AuthRepository
import app.bff.isAnonymous
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BffAuthStatusMustBeCheckedDefinition : Function2<Scope, DefinitionParameters, suspend () -> Boolean> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): suspend () -> Boolean {
        return {
            // AuthRepository is fetched each time the lambda runs, not when the definition is
            // built, so building the lambda needs no AuthRepository yet.
            val authRepository: AuthRepository = scope.get()
            val authStatus = authRepository.getAuthStatus()
            authStatus.isAnonymous()
        }
    }
}
