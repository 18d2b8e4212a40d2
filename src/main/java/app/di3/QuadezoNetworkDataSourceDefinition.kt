package app.di3

import app.datasource.CatalogFacade
import app.datasource.QuadezoNetworkDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Binds QuadezoNetworkDataSource to a new CatalogFacade that takes nothing from the scope.
 */
internal object QuadezoNetworkDataSourceDefinition : Function2<Scope, DefinitionParameters, QuadezoNetworkDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QuadezoNetworkDataSource = CatalogFacade()
}
