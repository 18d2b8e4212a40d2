/*
 * Assembles a ConfigurationRepositoryImpl from the network and local sources held in the scope.
 */
package app.di3

import app.config.ConfigurationRepository
import app.config.ConfigurationRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * Parameters are unused; work runs on the CoroutineContext bound to the IO_DISPATCHER name.
 */
internal val ConfigurationRepositoryFactory: (Scope, DefinitionParameters) -> ConfigurationRepository = { scope: Scope, _: DefinitionParameters ->
    ConfigurationRepositoryImpl(
        networkDataSource = scope.get(),
        localDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
