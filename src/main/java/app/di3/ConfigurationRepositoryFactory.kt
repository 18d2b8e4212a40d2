package app.di3

import app.config.ConfigurationRepository
import app.config.ConfigurationRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import sz.a_2

/**
 * Each call builds a new repository and resolves all three dependencies again.
 */
internal val ConfigurationRepositoryFactory: (Scope, a_2) -> ConfigurationRepository = { scope: Scope, _: a_2 ->
    ConfigurationRepositoryImpl(
        instanceSettingsDataSource = scope.get(),
        settingsLocalDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
