package app.di3

import app.datasource.CatalogDataSource
import app.datasource.QuadezoDetailNetworkDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new QuadezoDetailNetworkDataSourceImpl; both arguments are unused.
 */
internal val CatalogDataSourceFactory: (Scope, DefinitionParameters) -> CatalogDataSource = { _: Scope, _: DefinitionParameters -> QuadezoDetailNetworkDataSourceImpl() }
