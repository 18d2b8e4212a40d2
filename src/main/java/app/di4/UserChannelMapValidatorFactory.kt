/*
 * Builds the user channel map validator for Koin from the EPG source and the local user use case
 * in the calling scope, ignoring definition parameters.
 */
package app.di4

import app.quadezo.EpgSource
import app.livetv.UserChannelMapValidator
import app.livetv.UserChannelMapValidatorImpl
import app.usecase.user.GetLocalUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserChannelMapValidatorFactory : Function2<Scope, DefinitionParameters, UserChannelMapValidator> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UserChannelMapValidator {
        return UserChannelMapValidatorImpl(
            scope.get<EpgSource>(),
            scope.get<GetLocalUserUseCase>()
        )
    }
}
