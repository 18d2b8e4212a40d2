package app.di3

import app.datasource.PaginatedCatalogSearchSource
import datasource.SearchNetworkDataSource

/**
 * Returns SearchNetworkDataSource as the paginated source, built with no arguments.
 */
internal val PaginatedCatalogSearchSourceFactory: vz.a_2.(sz.a_2) -> PaginatedCatalogSearchSource = {
    SearchNetworkDataSource()
}
