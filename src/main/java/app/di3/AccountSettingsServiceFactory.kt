package app.di3

import app.datasource.AccountSettingsService
import app.datasource.UniApiRegistrationNetworkDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new UniApiRegistrationNetworkDataSourceImpl; the scope and second argument are unused.
 */
internal val AccountSettingsServiceFactory: (Scope, DefinitionParameters) -> AccountSettingsService = { _: Scope, _: DefinitionParameters -> UniApiRegistrationNetworkDataSourceImpl() }
