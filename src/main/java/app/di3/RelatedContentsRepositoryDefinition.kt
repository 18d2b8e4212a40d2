/*
 * Supplies RelatedContentsRepository as a RelatedContentsRepositoryImpl over the
 * RelatedContentDataSource, passing in the coroutine context bound under
 * CoroutineModule.ioContextName.
 */
package app.di3

import app.datasource.RelatedContentDataSource
import app.relatedcontent.RelatedContentsRepository
import app.relatedcontent.RelatedContentsRepositoryImpl
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RelatedContentsRepositoryDefinition : Function2<Scope, DefinitionParameters, RelatedContentsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RelatedContentsRepository {
        // Arguments are positional: the data source comes first, then the qualified
        // CoroutineContext.
        return RelatedContentsRepositoryImpl(
            scope.get<RelatedContentDataSource>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
