/*
 * Each invocation creates a new GenreDataSourceImpl as the GenreDataSource, reading neither the
 * scope nor parameters.
 */
package app.di3

import app.datasource.GenreDataSource
import app.datasource.GenreDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val GenreDataSourceFactory: (Scope, DefinitionParameters) -> GenreDataSource = { _: Scope, _: DefinitionParameters -> GenreDataSourceImpl() }
