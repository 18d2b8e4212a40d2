package app.di3

import app.datasource.CatalogFacade
import app.datasource.QuadezoNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds QuadezoNetworkDataSource to a new CatalogFacade that takes nothing from the scope.
 */
internal object DefaultSettingsDefinition : Function2<Scope, ParametersHolder, QuadezoNetworkDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuadezoNetworkDataSource = CatalogFacade()
}
