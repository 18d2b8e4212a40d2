/*
 * Supplies the AccountService as a RegistrationRepositoryImpl backed by the authentication
 * repository and registration data source from the scope.
 */
package app.di3

import account2.AccountService
import account2.RegistrationRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * Parameters are ignored; work is handed the qualified IO dispatcher.
 */
internal val RegistrationRepositoryFactory: (Scope, DefinitionParameters) -> AccountService = { scope: Scope, _: DefinitionParameters ->
    RegistrationRepositoryImpl(
        authenticationRepository = scope.get(),
        registrationDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
