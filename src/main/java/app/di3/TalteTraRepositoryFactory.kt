package app.di3

import channel.ChannelHomeRepository
import channel.ChannelHomeRepositoryImpl
import app.datasource.ChannelCategoryDataSource

/**
 * Takes the category source plus the value qualified by CoroutineModule.io.
 */
internal val TalteTraRepositoryFactory: vz.a_2.(sz.a_2) -> ChannelHomeRepository = {
    ChannelHomeRepositoryImpl(g(ChannelCategoryDataSource::class, null, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
