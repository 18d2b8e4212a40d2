/*
 * Supplies GenericRelatedItemsRepository by building GenericRelatedItemsRepositoryImpl from the
 * UserRepository, one inferred dependency and the CatalogSearchSource.
 */
package app.di3

import app.datasource.CatalogSearchSource
import app.user.UserRepository
import live.related.GenericRelatedItemsRepository
import live.related.GenericRelatedItemsRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GenericRelatedItemsRepositoryDefinition : Function2<Scope, DefinitionParameters, GenericRelatedItemsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GenericRelatedItemsRepository {
        // The middle scope.get() has no type argument, so Kotlin infers it from the constructor's
        // second parameter, and it is resolved unqualified.
        return GenericRelatedItemsRepositoryImpl(
            scope.get<UserRepository>(),
            scope.get(),
            scope.get<CatalogSearchSource>()
        )
    }
}
