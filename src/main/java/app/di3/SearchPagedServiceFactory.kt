/*
 * Answers SearchPagedService requests with a CWSearchRecomGhostDataSource, built without arguments
 * or other scope lookups.
 */
package app.di3

import app.datasource.CWSearchRecomGhostDataSource
import app.datasource.SearchPagedService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val SearchPagedServiceFactory: Scope.(DefinitionParameters) -> SearchPagedService = {
    CWSearchRecomGhostDataSource()
}
