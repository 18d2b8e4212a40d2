package app.di3

import app.datasource.PaginatedCatalogSearchSource
import datasource.SearchNetworkDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns SearchNetworkDataSource as the paginated source, built with no arguments.
 */
internal val PaginatedCatalogSearchSourceFactory: Scope.(DefinitionParameters) -> PaginatedCatalogSearchSource = {
    SearchNetworkDataSource()
}
