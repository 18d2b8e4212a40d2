package app.di3

import app.datasource.GenreDataSource
import app.genres.GenreRepository
import app.genres.GenreRepositoryImpl
import org.koin.core.scope.Scope
import pu.g_2
import org.koin.core.parameter.DefinitionParameters

/**
 * Without the qualifier, get<g_2>() would not match the definition named IO_DISPATCHER.
 */
internal val GenreRepositoryFactory: (Scope, DefinitionParameters) -> GenreRepository = { scope: Scope, _: DefinitionParameters ->
    GenreRepositoryImpl(
        genreDataSource = scope.get<GenreDataSource>(),
        genreStore = scope.get(),
        ioDispatcher = scope.get<g_2>(CoroutineModule.IO_DISPATCHER),
    )
}
