package app.di3

import app.datasource.CWSearchRecomGhostDataSource
import app.datasource.SearchPagedService

/**
 * Returns CWSearchRecomGhostDataSource as the paged service, built with no arguments.
 */
internal val SearchPagedServiceFactory: vz.a_2.(sz.a_2) -> SearchPagedService = {
    CWSearchRecomGhostDataSource()
}
