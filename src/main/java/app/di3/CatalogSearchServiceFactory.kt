package app.di3

import app.datasource.CatalogSearchService
import app.datasource.RecomSearchNetworkDataSource

/**
 * Returns RecomSearchNetworkDataSource as the search service, built with no arguments.
 */
internal val CatalogSearchServiceFactory: vz.a_2.(sz.a_2) -> CatalogSearchService = {
    RecomSearchNetworkDataSource()
}
