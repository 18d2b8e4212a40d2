package app.di3

import app.datasource.GenreDataSource
import app.genres.GenreRepository
import app.genres.GenreRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import sz.a_2

/**
 * Without the qualifier, get<CoroutineContext>() would not match the definition named IO_DISPATCHER.
 */
internal val GenreRepositoryFactory: (Scope, a_2) -> GenreRepository = { scope: Scope, _: a_2 ->
    GenreRepositoryImpl(
        genreDataSource = scope.get<GenreDataSource>(),
        genreStore = scope.get(),
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
    )
}
