/*
 * Builds HomeRepositoryImpl from six positional scope lookups, ending with the io
 * CoroutineContext.
 */
package app.di3

import app.datasource.HomeSectionDataSource
import repository.home.HomeRepository
import repository.home.HomeRepositoryImpl
import cache.local.HomeSectionsStore
import app.usecase.user.UserTimestampUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both Function0 lookups share one raw type, so only the ConfigKeys qualifier picks the binding;
 * swapping the keys still compiles but passes the wrong function.
 */
internal val HomeRepositoryFactory: Scope.(DefinitionParameters) -> HomeRepository = {
    HomeRepositoryImpl(get(HomeSectionDataSource::class, null, null), get(HomeSectionsStore::class, null, null), get(UserTimestampUseCase::class, null, null), get(Function0::class, ConfigKeys.currentTimestampKey, null), get(Function0::class, ConfigKeys.homeCacheTimestampsKey, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
