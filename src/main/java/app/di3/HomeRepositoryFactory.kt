package app.di3

import app.datasource.HomeSectionDataSource
import repository.home.HomeRepository
import repository.home.HomeRepositoryImpl
import cache.local.HomeSectionsStore
import app.usecase.user.UserTimestampUseCase

/**
 * Both Function0 arguments differ only by qualifier; swapping the two timestamp keys still
 * compiles but feeds the wrong values.
 */
internal val HomeRepositoryFactory: vz.a_2.(sz.a_2) -> HomeRepository = {
    HomeRepositoryImpl(g(HomeSectionDataSource::class, null, null), g(HomeSectionsStore::class, null, null), g(UserTimestampUseCase::class, null, null), g(Function0::class, ConfigKeys.currentTimestampKey, null), g(Function0::class, ConfigKeys.homeCacheTimestampsKey, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
