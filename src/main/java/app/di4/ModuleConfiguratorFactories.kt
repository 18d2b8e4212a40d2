/*
 * Holds top-level Koin Definition lambdas. Each runs with the resolving scope as its receiver, so
 * get() looks up one binding per constructor parameter. Whether a result is shared or rebuilt per
 * request depends on how the definition is registered, not on the lambda. Each get() is
 * unqualified, so these lambdas cannot tell apart two bindings of the same type. Every parameter
 * type they ask for needs a binding, or Koin throws when the definition runs. Most take one
 * dependency; the largest, QuadezoContentResolverFactory, takes four.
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
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.go.common.usecases.LiveScheduleUseCaseImpl
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolver
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolverImpl
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import drm.CheckDrmUseCase
import drm.CheckDrmUseCaseImpl
import home.zone2.HomeZoneStateUseCase
import home.zone2.HomeZoneStateUseCaseImpl
import org.koin.core.definition.Definition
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

// The definitions that ModuleConfigurator registers under these names: each builds its class with the
// constructor's arguments, every one resolved by its type.

internal val GenericItemsPaginatedUseCaseFactory: Definition<GenericItemsPaginatedUseCase> = { GetGenericItemsPaginatedUseCaseImpl(get()) }
/**
 * LiveChannelModeProviderImpl gets its one dependency from whichever binding matches its parameter
 * type in the resolving scope.
 */
internal val LiveChannelModeProviderFactory: Definition<LiveChannelModeProvider> = { LiveChannelModeProviderImpl(get()) }
/**
 * The implementation's name differs from the interface's: a lookup of
 * SearchItemsPaginatedUxUseCase gets a SearchRecomItemsPaginatedUseCaseImpl.
 */
internal val SearchItemsPaginatedUxUseCaseFactory: Definition<SearchItemsPaginatedUxUseCase> = { SearchRecomItemsPaginatedUseCaseImpl(get()) }
internal val SearchRecomGhostItemsPaginatedUseCaseFactory: Definition<SearchRecomGhostItemsPaginatedUseCase> = { SearchRecomGhostItemsPaginatedUseCaseImpl(get()) }
internal val SearchAutoUseCaseFactory: Definition<SearchAutoUseCase> = { SearchAutoUseCaseImpl(get()) }
/**
 * CatalogEpisodesLoader is served by FilterLiveSchedulesUseCaseImpl, which takes three
 * dependencies, each resolved by its parameter type.
 */
internal val CatalogEpisodesLoaderFactory: Definition<CatalogEpisodesLoader> = { FilterLiveSchedulesUseCaseImpl(get(), get(), get()) }
internal val LinkDeviceUseCaseFactory: Definition<LinkDeviceUseCase> = { LinkDeviceUseCaseImpl(get()) }
internal val IsDeviceRegisteredUseCaseFactory: Definition<IsDeviceRegisteredUseCase> = { IsDeviceRegisteredUseCaseImpl(get()) }
internal val RegisterPasskeyUseCaseFactory: Definition<RegisterPasskeyUseCase> = { RegisterPasskeyUseCaseImpl(get()) }
internal val GetRegistrationFieldsUseCaseFactory: Definition<GetRegistrationFieldsUseCase> = { GetRegistrationFieldsUseCaseImpl(get()) }
internal val ChangePasswordUseCaseFactory: Definition<ChangePasswordUseCase> = { ChangePasswordUseCaseImpl(get()) }
internal val VerifyAgeRatingPinUseCaseFactory: Definition<VerifyAgeRatingPinUseCase> = { VerifyAgeRatingPinUseCaseImpl(get()) }
internal val GetUserFromNetworkUseCaseFactory: Definition<GetUserFromNetworkUseCase> = { GetUserFromNetworkUseCaseImpl(get()) }
internal val GetTrustedDevicesUseCaseFactory: Definition<GetTrustedDevicesUseCase> = { GetTrustedDevicesUseCaseImpl(get()) }
/**
 * No constructor arguments, so this definition resolves no other binding.
 */
internal val PlaybackAvailabilityResolverFactory: Definition<PlaybackAvailabilityResolver> = { PlaybackAvailabilityResolverImpl() }
/**
 * Lookups of QuadezoContentResolver get an EpisodeRightsUseCaseImpl built from four dependencies,
 * the most in this file.
 */
internal val QuadezoContentResolverFactory: Definition<QuadezoContentResolver> = { EpisodeRightsUseCaseImpl(get(), get(), get(), get()) }
internal val GetUserRightsUseCaseFactory: Definition<GetUserRightsUseCase> = { GetUserRightsUseCaseImpl(get()) }
internal val SavePreferenceUseCaseFactory: Definition<SavePreferenceUseCase> = { SavePreferenceUseCaseImpl(get()) }
internal val GetUserPreferenceUseCaseFactory: Definition<GetUserPreferenceUseCase> = { GetUserPreferenceUseCaseImpl(get()) }
internal val GetUserPreferencesUseCaseFactory: Definition<GetUserPreferencesUseCase> = { GetUserPreferencesUseCaseImpl(get()) }
internal val GetMenuInfoUseCaseFactory: Definition<GetMenuInfoUseCase> = { GetMenuInfoUseCaseImpl(get()) }
internal val GetAllCatalogChannelsUseCaseFactory: Definition<GetAllCatalogChannelsUseCase> = { GetAllCatalogChannelsUseCaseImpl(get()) }
internal val CatalogChannelsCacheUseCaseFactory: Definition<CatalogChannelsCacheUseCase> = { CatalogChannelsCacheUseCaseImpl(get()) }
/**
 * A repository among the use cases; DefaultGvpRepository needs one dependency.
 */
internal val GvpRepositoryFactory: Definition<GvpRepository> = { DefaultGvpRepository(get()) }
/**
 * DefaultItemOpener has no constructor arguments, so nothing is resolved.
 */
internal val ItemOpenerFactory: Definition<ItemOpener> = { DefaultItemOpener() }
/**
 * DefaultPlaybackHandler takes two dependencies, filled in constructor order, each by its type.
 */
internal val PlaybackHandlerFactory: Definition<PlaybackHandler> = { DefaultPlaybackHandler(get(), get()) }
/**
 * GetAndUpdateLiveChannelsOrderUseCaseImpl receives two dependencies, both looked up by type.
 */
internal val GetAndUpdateLiveChannelsOrderUseCaseFactory: Definition<GetAndUpdateLiveChannelsOrderUseCase> = { GetAndUpdateLiveChannelsOrderUseCaseImpl(get(), get()) }
/**
 * home.zone2.HomeZoneStateUseCase is the same type that LiveChannelControllerFactory requests
 * without a qualifier, so this definition can supply that lookup.
 */
internal val HomeZoneStateUseCaseFactory: Definition<HomeZoneStateUseCase> = { HomeZoneStateUseCaseImpl(get()) }
internal val CheckDrmUseCaseFactory: Definition<CheckDrmUseCase> = { CheckDrmUseCaseImpl(get()) }
/**
 * This LiveScheduleUseCase is the one in common.usecases. LiveChannelControllerFactory asks for
 * player.usecases.LiveScheduleUseCase, a different type that this definition does not satisfy.
 */
internal val LiveScheduleUseCaseFactory: Definition<LiveScheduleUseCase> = { LiveScheduleUseCaseImpl(get()) }
