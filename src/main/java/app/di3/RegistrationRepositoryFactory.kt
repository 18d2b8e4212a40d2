package app.di3

import account2.AccountService
import account2.RegistrationRepositoryImpl
import org.koin.core.scope.Scope
import pu.g_2
import org.koin.core.parameter.DefinitionParameters

/**
 * Dependencies resolve in argument order; the dispatcher lookup depends on the IO_DISPATCHER
 * qualifier.
 */
internal val RegistrationRepositoryFactory: (Scope, DefinitionParameters) -> AccountService = { scope: Scope, _: DefinitionParameters ->
    RegistrationRepositoryImpl(
        authRepository = scope.get(),
        accountSettingsService = scope.get(),
        ioDispatcher = scope.get<g_2>(CoroutineModule.IO_DISPATCHER),
    )
}
