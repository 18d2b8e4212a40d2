/*
 * Builds the paginated search use case for Koin around CatalogSearchService. No per-injection
 * values reach it through the definition parameters, which are never read.
 */
package app.di4

import app.search.SearchItemsPaginatedUseCase
import app.search.SearchItemsPaginatedUseCaseImpl
import app.search2.CatalogSearchService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SearchItemsPaginatedUseCaseFactory : Function2<Scope, DefinitionParameters, SearchItemsPaginatedUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SearchItemsPaginatedUseCase {
        return SearchItemsPaginatedUseCaseImpl(
            scope.get<CatalogSearchService>()
        )
    }
}
