package app.di3

import app.config.ConfigurationRepository
import app.config.ConfigurationRepositoryImpl
import org.koin.core.scope.Scope
import pu.g_2
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call builds a new repository and resolves all three dependencies again.
 */
internal val ConfigurationRepositoryFactory: (Scope, DefinitionParameters) -> ConfigurationRepository = { scope: Scope, _: DefinitionParameters ->
    ConfigurationRepositoryImpl(
        instanceSettingsDataSource = scope.get(),
        settingsLocalDataSource = scope.get(),
        ioDispatcher = scope.get<g_2>(CoroutineModule.IO_DISPATCHER),
    )
}
