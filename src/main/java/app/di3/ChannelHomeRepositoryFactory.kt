/*
 * Builds ChannelHomeRepositoryImpl from the scope's ChannelCategoryDataSource and the
 * CoroutineContext qualified CoroutineModule.io; get fails rather than returning null when either
 * is missing.
 */
package app.di3

import repository.ChannelHomeRepository
import repository.ChannelHomeRepositoryImpl
import app.datasource.ChannelCategoryDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ChannelHomeRepositoryFactory: Scope.(DefinitionParameters) -> ChannelHomeRepository = {
    ChannelHomeRepositoryImpl(get(ChannelCategoryDataSource::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
