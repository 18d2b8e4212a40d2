/*
 * Answers CatalogSearchService requests with a RecomSearchNetworkDataSource, built without
 * arguments or other scope lookups.
 */
package app.di3

import app.datasource.CatalogSearchService
import app.datasource.RecomSearchNetworkDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CatalogSearchServiceFactory: Scope.(DefinitionParameters) -> CatalogSearchService = {
    RecomSearchNetworkDataSource()
}
