/*
 * Builds the logout use case for Koin around the UserRepository binding in the calling scope.
 * Definition parameters are not read.
 */
package app.di4

import user.LogoutUseCase
import user.LogoutUseCaseImpl
import app.user.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LogoutUseCaseFactory : Function2<Scope, DefinitionParameters, LogoutUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LogoutUseCase {
        return LogoutUseCaseImpl(
            scope.get<UserRepository>()
        )
    }
}
