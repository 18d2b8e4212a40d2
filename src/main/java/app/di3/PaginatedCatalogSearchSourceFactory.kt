package app.di3

import app.datasource.PaginatedCatalogSearchSource
import app.datasource.QuadezoSearchNetworkDataSourceNormalImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns QuadezoSearchNetworkDataSourceNormalImpl as the paginated source, built with no arguments.
 */
internal val PaginatedCatalogSearchSourceFactory: Scope.(DefinitionParameters) -> PaginatedCatalogSearchSource = {
    QuadezoSearchNetworkDataSourceNormalImpl()
}
