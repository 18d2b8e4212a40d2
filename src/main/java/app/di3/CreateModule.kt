package app.di3

import app.datasource.DataSource
import app.datasource.RootDataSource
import app.datasource.ServiceLocator
import app.datasource.TrackerDataSource
import app.di4.ModuleProvider
import app.livechannel2.ChannelLinksRepository
import app.livechannel2.ProfileSelectorPresenter
import cache.local.ConfigStore
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The di3 definitions that no ModuleDefinition registers (ModuleRegistry and KoinModuleDefinition
 * leave them out); the app's start-up loads them with the other providers.
 */
object CreateModule : ModuleProvider {
    override fun module(): Module = module {
        factory<ServiceLocator>(definition = ServiceLocatorDefinition)
        factory<DataSource>(definition = DataSourceDefinition)
        factory<RootDataSource>(definition = RootKoinComponentSourceFactory)
        factory<TrackerDataSource>(definition = TrackerDataSourceFactory)
        factory<ConfigStore>(definition = ConfigStoreSingle)
        factory<ChannelLinksRepository>(definition = ChannelLinksRepositoryFactory)
        factory<ProfileSelectorPresenter>(definition = ProfileSelectorPresenterFactory)
    }
}
