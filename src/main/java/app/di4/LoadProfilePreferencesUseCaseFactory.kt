/*
 * Creates a LoadProfilePreferencesUseCaseImpl per invoke, resolving its repository from the
 * caller's Koin scope; the definition parameters are unused, so callers need not pass any.
 */
package app.di4

import app.preferences4.LoadProfilePreferencesUseCase
import app.preferences4.LoadProfilePreferencesUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoadProfilePreferencesUseCaseFactory : Factory<LoadProfilePreferencesUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoadProfilePreferencesUseCase = LoadProfilePreferencesUseCaseImpl(
        repository = scope.get()
    )
}
