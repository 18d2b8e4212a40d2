/*
 * Provides the CatalogSearchService as a SearchRepositoryImpl combining the search network source
 * with user, profile and authentication repositories.
 */
package app.di3

import app.search2.CatalogSearchService
import app.search2.SearchRepositoryImpl
import org.koin.core.scope.Scope
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters

/**
 * All dependencies come from the scope; only the dispatcher needs the IO_DISPATCHER qualifier.
 */
internal val SearchRepositoryFactory: (Scope, DefinitionParameters) -> CatalogSearchService = { scope: Scope, _: DefinitionParameters ->
    SearchRepositoryImpl(
        ioDispatcher = scope.get<CoroutineContext>(CoroutineModule.IO_DISPATCHER),
        searchNetworkDataSource = scope.get(),
        userRepository = scope.get(),
        profileRepository = scope.get(),
        authenticationRepository = scope.get(),
    )
}
