package app.di3

import app.datasource.VideoContentDataSource
import app.user.UserRepository
import app.vod.RelatedItemsRepository
import app.vod.RelatedItemsRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The untyped middle scope.get() takes its type from the second parameter of the
 * RelatedItemsRepositoryImpl constructor.
 */
internal object SearchRepositoryDefinition :
    Function2<Scope, DefinitionParameters, RelatedItemsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RelatedItemsRepository {
        return RelatedItemsRepositoryImpl(
            scope.get<UserRepository>(),
            scope.get(),
            scope.get<VideoContentDataSource>()
        )
    }
}
