/*
 * Builds a Koin module that maps interfaces for registration, user, preference, catalog, channel,
 * search, playback and DRM use cases to concrete classes. Each binding's lambda runs only when
 * Koin is asked for that interface, and its get() calls pull constructor arguments from whatever
 * definitions are loaded, so the order of the lines here sets no build order. Every binding but
 * one is a factory, which gives a fresh object per request; CheckDrmUseCase is a single, shared by
 * all requesters. The module reaches Koin through the ModuleProvider contract's module() call.
 */
package app.di4

import app.catalog.nav.DefaultItemOpener
import app.catalog.nav.DefaultPlaybackHandler
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.channel5.CatalogChannelsCacheUseCase
import app.channel5.CatalogChannelsCacheUseCaseImpl
import app.channel5.GetAllCatalogChannelsUseCase
import app.channel5.GetAllCatalogChannelsUseCaseImpl
import app.channel5.GetMenuInfoUseCase
import app.channel5.GetMenuInfoUseCaseImpl
import app.connectivity2.GetUserRightsUseCase
import app.connectivity2.GetUserRightsUseCaseImpl
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCase
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCaseImpl
import app.livechannel.LiveChannelModeProvider
import app.livechannel.LiveChannelModeProviderImpl
import app.preferences4.SavePreferenceUseCase
import app.preferences4.SavePreferenceUseCaseImpl
import app.repository.DefaultGvpRepository
import app.repository.GvpRepository
import app.search.SearchAutoUseCase
import app.search.SearchAutoUseCaseImpl
import app.search.SearchItemsPaginatedUxUseCase
import app.search.SearchRecomGhostItemsPaginatedUseCase
import app.search.SearchRecomGhostItemsPaginatedUseCaseImpl
import app.search.SearchRecomItemsPaginatedUseCaseImpl
import com.melvero.mca.go.common.usecases.CatalogEpisodesLoader
import com.melvero.mca.go.common.usecases.EpisodeRightsUseCaseImpl
import com.melvero.mca.go.common.usecases.FilterLiveSchedulesUseCaseImpl
import com.melvero.mca.go.common.usecases.GenericItemsPaginatedUseCase
import com.melvero.mca.go.common.usecases.GetGenericItemsPaginatedUseCaseImpl
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.go.common.usecases.LiveScheduleUseCaseImpl
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolver
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolverImpl
import drm.CheckDrmUseCase
import drm.CheckDrmUseCaseImpl
import home.zone2.HomeZoneStateUseCase
import home.zone2.HomeZoneStateUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import registration.ChangePasswordUseCase
import registration.ChangePasswordUseCaseImpl
import registration.GetRegistrationFieldsUseCase
import registration.GetRegistrationFieldsUseCaseImpl
import registration.GetTrustedDevicesUseCase
import registration.GetTrustedDevicesUseCaseImpl
import registration.IsDeviceRegisteredUseCase
import registration.IsDeviceRegisteredUseCaseImpl
import registration.LinkDeviceUseCase
import registration.LinkDeviceUseCaseImpl
import registration.RegisterPasskeyUseCase
import registration.RegisterPasskeyUseCaseImpl
import registration.VerifyAgeRatingPinUseCase
import registration.VerifyAgeRatingPinUseCaseImpl
import user.GetUserFromNetworkUseCase
import user.GetUserFromNetworkUseCaseImpl
import user.GetUserPreferenceUseCase
import user.GetUserPreferenceUseCaseImpl
import user.GetUserPreferencesUseCase
import user.GetUserPreferencesUseCaseImpl

/**
 * ModuleProvider que expone el [Module] con las definiciones de di4.
 */
object CoreModule2 : ModuleProvider {

    /**
     * Each call runs the builder again and returns a new Module with the same definitions; nothing
     * is cached in this object.
     */
    override fun module(): Module = module {

        // A factory runs its lambda on every injection, so each requester gets its own
        // IsDeviceRegisteredUseCaseImpl and the get() is resolved anew each time.
        factory<IsDeviceRegisteredUseCase> { IsDeviceRegisteredUseCaseImpl(get()) }

        factory<RegisterPasskeyUseCase> { RegisterPasskeyUseCaseImpl(get()) }

        factory<GetRegistrationFieldsUseCase> { GetRegistrationFieldsUseCaseImpl(get()) }

        factory<ChangePasswordUseCase> { ChangePasswordUseCaseImpl(get()) }

        factory<VerifyAgeRatingPinUseCase> { VerifyAgeRatingPinUseCaseImpl(get()) }

        factory<GetUserFromNetworkUseCase> { GetUserFromNetworkUseCaseImpl(get()) }

        factory<GetTrustedDevicesUseCase> { GetTrustedDevicesUseCaseImpl(get()) }

        // Takes no arguments, so it resolves even when no other definition is loaded.
        factory<PlaybackAvailabilityResolver> { PlaybackAvailabilityResolverImpl() }

        // Requests for QuadezoContentResolver receive EpisodeRightsUseCaseImpl. Its four get() calls
        // are each resolved by the constructor parameter's type, so each of those types must be
        // defined in some loaded module.
        factory<QuadezoContentResolver> { EpisodeRightsUseCaseImpl(get(), get(), get(), get()) }

        factory<GetUserRightsUseCase> { GetUserRightsUseCaseImpl(get()) }

        factory<GenericItemsPaginatedUseCase> { GetGenericItemsPaginatedUseCaseImpl(get()) }

        factory<SavePreferenceUseCase> { SavePreferenceUseCaseImpl(get()) }

        factory<GetUserPreferenceUseCase> { GetUserPreferenceUseCaseImpl(get()) }

        factory<GetUserPreferencesUseCase> { GetUserPreferencesUseCaseImpl(get()) }

        factory<GetMenuInfoUseCase> { GetMenuInfoUseCaseImpl(get()) }

        factory<GetAllCatalogChannelsUseCase> { GetAllCatalogChannelsUseCaseImpl(get()) }

        factory<CatalogChannelsCacheUseCase> { CatalogChannelsCacheUseCaseImpl(get()) }

        factory<LiveChannelModeProvider> { LiveChannelModeProviderImpl(get()) }

        // As a factory, each consumer of GvpRepository gets a separate DefaultGvpRepository, so
        // state held in one instance is not seen through another.
        factory<GvpRepository> { DefaultGvpRepository(get()) }

        // No constructor arguments, so requesting ItemOpener depends on no other definition.
        factory<ItemOpener> { DefaultItemOpener() }

        // Both get() arguments are resolved when a PlaybackHandler is requested, so a missing
        // definition for either type surfaces at that request, not when the module is loaded.
        factory<PlaybackHandler> { DefaultPlaybackHandler(get(), get()) }

        factory<GetAndUpdateLiveChannelsOrderUseCase> { GetAndUpdateLiveChannelsOrderUseCaseImpl(get(), get()) }

        factory<HomeZoneStateUseCase> { HomeZoneStateUseCaseImpl(get()) }

        // Requests for SearchItemsPaginatedUxUseCase are served by
        // SearchRecomItemsPaginatedUseCaseImpl; the interface and class names differ, so this line
        // decides which search class runs.
        factory<SearchItemsPaginatedUxUseCase> { SearchRecomItemsPaginatedUseCaseImpl(get()) }

        factory<LiveScheduleUseCase> { LiveScheduleUseCaseImpl(get()) }

        // single builds one CheckDrmUseCaseImpl on first request and returns that same instance to
        // every later requester; its get() runs only once, so the dependency it receives stays
        // fixed even if that dependency is itself a factory.
        single<CheckDrmUseCase> { CheckDrmUseCaseImpl(get()) }

        factory<SearchRecomGhostItemsPaginatedUseCase> { SearchRecomGhostItemsPaginatedUseCaseImpl(get()) }

        factory<SearchAutoUseCase> { SearchAutoUseCaseImpl(get()) }

        // CatalogEpisodesLoader requests receive FilterLiveSchedulesUseCaseImpl, whose three
        // arguments are each resolved by the matching constructor parameter type at request time.
        factory<CatalogEpisodesLoader> { FilterLiveSchedulesUseCaseImpl(get(), get(), get()) }

        // Like the other registration bindings, a new LinkDeviceUseCaseImpl is built per request
        // from one dependency resolved by type.
        factory<LinkDeviceUseCase> { LinkDeviceUseCaseImpl(get()) }
    }
}
