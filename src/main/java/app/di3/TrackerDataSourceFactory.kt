/*
 * Each call yields a new TrackerDataSourceImpl as the TrackerDataSource; the scope and parameters
 * go unused.
 */
package app.di3

import app.datasource.TrackerDataSource
import app.datasource.TrackerDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val TrackerDataSourceFactory: (Scope, DefinitionParameters) -> TrackerDataSource = { _: Scope, _: DefinitionParameters -> TrackerDataSourceImpl() }
