package app.di3

import app.datasource.CatalogSearchDataSource
import app.user.UserRepository
import app.vod.VoDRelatedItemsRepository
import app.vod.VoDRelatedItemsRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The untyped middle scope.get() takes its type from the second parameter of the
 * VoDRelatedItemsRepositoryImpl constructor.
 */
internal object VoDRelatedItemsRepositoryDefinition :
    Function2<Scope, DefinitionParameters, VoDRelatedItemsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): VoDRelatedItemsRepository {
        return VoDRelatedItemsRepositoryImpl(
            scope.get<UserRepository>(),
            scope.get(),
            scope.get<CatalogSearchDataSource>()
        )
    }
}
