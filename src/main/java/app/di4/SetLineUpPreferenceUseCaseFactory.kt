/*
 * Builds the line-up preference setter for Koin from the save preference use case and the
 * coroutine context under CoroutineModule.ioContextName. Parameters are ignored.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.preferences4.SavePreferenceUseCase
import channel.lineup.SetLineUpPreferenceUseCase
import channel.lineup.SetLineUpPreferenceUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetLineUpPreferenceUseCaseFactory : Function2<Scope, DefinitionParameters, SetLineUpPreferenceUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SetLineUpPreferenceUseCase {
        return SetLineUpPreferenceUseCaseImpl(
            scope.get<SavePreferenceUseCase>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
