package app.di3

import app.datasource.GenreDataSource
import app.genres.GenreRepository
import app.genres.GenreRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * Without the qualifier, get<CoroutineContext>() would not match the definition named IO_DISPATCHER.
 */
internal val GenreRepositoryFactory: (Scope, DefinitionParameters) -> GenreRepository = { scope: Scope, _: DefinitionParameters ->
    GenreRepositoryImpl(
        genreNetworkDataSource = scope.get<GenreDataSource>(),
        localDataSource = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
