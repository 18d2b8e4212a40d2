package app.di4

import user.LogoutUseCase
import user.LogoutUseCaseImpl
import app.user.UserRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeFactory : Function2<Scope, ParametersHolder, LogoutUseCase> {
    override fun invoke(
        factory: Scope,
        parameters: ParametersHolder
    ): LogoutUseCase {
        // Depends only on UserRepository. Injection parameters are ignored.
        return LogoutUseCaseImpl(
            factory.get<UserRepository>()
        )
    }
}
