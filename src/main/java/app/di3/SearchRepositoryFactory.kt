package app.di3

import app.search2.CatalogSearchService
import app.search2.SearchRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import sz.a_2

/**
 * The dispatcher needs the IO_DISPATCHER qualifier; the other untyped lookups infer their type
 * from constructor parameters.
 */
internal val SearchRepositoryFactory: (Scope, a_2) -> CatalogSearchService = { scope: Scope, _: a_2 ->
    SearchRepositoryImpl(
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
        dataSource = scope.get(),
        userRepository = scope.get(),
        profileRepository = scope.get(),
        authRepository = scope.get(),
    )
}
