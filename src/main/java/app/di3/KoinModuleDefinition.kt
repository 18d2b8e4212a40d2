/*
 * Binds the data layer's types into a Koin module. Each one is either a factory, rebuilt on every
 * resolution, or a single, built once on first resolution and then shared. Definitions pull their
 * own dependencies with get(), so resolution chains at injection time: a login request's lambda
 * resolves GvpApi, which resolves a fresh ServiceProvider and asks it for the service. State meant
 * to be shared sits in the singles: the stores, the session and user repositories, the status
 * flows and the HTTP cache. Registrations of the same type are told apart by qualifiers from
 * AppModule and NetworkModule4.
 */
package app.di3

import account2.AccountService
import app.auth.AuthRepository
import repository.ChannelHomeRepository
import app.detail.BffDetailRepository
import app.livechannels.ApiService
import app.config.ConfigurationRepository
import live.related.GenericRelatedItemsRepository
import app.datasource.AccountSettingsService
import app.datasource.BffItemService
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.CatalogContentDataSource
import app.datasource.CatalogDataSource
import app.datasource.CatalogItemNetworkDataSource
import app.datasource.CatalogRemoteDataSource
import app.datasource.CatalogSearchDataSource
import app.datasource.CatalogSearchService
import app.datasource.CatalogSearchSource
import app.datasource.ChannelCategoryDataSource
import app.quadezo.QuadezoCatalogSource
import app.datasource.ChannelLinksNetworkDataSource
import app.datasource.ChannelNetworkDataSource
import app.datasource.CompanyProducerNetworkDataSource
import app.datasource.CoverNetworkDataSource
import app.datasource.GenreDataSource
import app.datasource.HomeSectionDataSource
import app.datasource.HomeZoneDataSource
import app.datasource.InterestNetworkDataSource
import app.datasource.LiveChannelSource
import app.datasource.LiveScheduleSource
import app.datasource.LiveStreamDataSource
import app.datasource.PaginatedCatalogSearchSource
import app.datasource.PricingNetworkDataSource
import app.datasource.MyTvDataSource
import app.datasource.ProductPurchaseDataSource
import app.datasource.ProfileDataSource
import app.datasource.RelatedContentDataSource
import app.datasource.ResumeDataService
import app.datasource.ScheduleDataSource
import app.datasource.SearchPagedService
import app.datasource.SubscriptionServiceSource
import app.datasource.PvrRecordingDataSource
import app.datasource.ServicesNetworkDataSourceImpl
import app.datasource.QuadezoCatalogDataSource
import app.datasource.QuadezoContentSource
import app.datasource.QuadezoNetworkDataSource
import app.detail.DetailRepository
import distributor.DistributorRepository
import app.genres.GenreRepository
import repository.home.HomeRepository
import app.home2.HomeZoneRepository
import app.instanceparameter.InstanceParameterRepository
import app.repository.interest.InterestRepository
import cache.local.AutoPlayStore
import cache.local.CompanyProducerStore
import cache.local.MyTvSectionLocalDataSource
import cache.local.DistributorStore
import cache.local.EpgTypeStore
import cache.local.GenreStore
import cache.local.HomeSectionsStore
import cache.local.InstanceSettingsLocalDataSource
import cache.local.KeyValuesLocalDataSource
import cache.local.LinkLocalDataSource
import cache.local.PendingStateStore
import app.preferences.PreferencesDataStores
import cache.local.PricingCache
import cache.local.PricingStore
import cache.local.ProfileStore
import cache.local.Resettable
import cache.local.ResumeDataRepository
import cache.local.FutSettingsStore
import cache.local.SubscriptionStore
import cache.local.UserTimestampsStore
import cache.local.VersionedIdStore
import app.location.LocationRepository
import app.mapping.SectionMapper
import subscription2.SubscriptionMatcher
import app.autoplay.AutoPlayRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.datasource.AuthDataSource
import app.datasource.InstanceSettingsDataSource
import app.datasource.NetworkMarker
import app.datasource.PlaybackNetworkDataSource
import app.datasource.RestartTvSource
import app.datasource.ServerTimeDataSource
import app.datasource.UserRemoteDataSource
import app.network.GvpApi
import app.network.ServiceProvider
import app.network.UniapiRetryInterceptor
import app.user3.ChangePinFirstUseRequest
import app.user3.ChangePinRequest
import app.user3.CheckPinRequest
import app.user3.EnablePinRequest
import app.user3.GetUserPreferenceRequest
import app.user3.GetUserServicesRequest
import app.user3.GetUserTimestampRequest
import app.user3.GetUserTimestampsRequest
import app.user3.SetUserPreferenceRequest
import app.user3.ValidatePinRequest
import auth.request.AmazonTokenRequest
import auth.request.AnonymousLoginRequest
import auth.request.BuildOidcAuthRequest
import auth.request.BuildOidcLogoutRequest
import auth.request.NetflixTokenRequest
import auth.request.RecoverPasswordLinkRequest
import auth.request.RecoverPasswordRequest
import auth.request.RenewTokenRequest
import auth.request.SsoRequest
import auth.request.TrustedDeviceLoginRequest
import auth.request.UserPasswordLoginRequest
import registration2.ChangePasswordRequest
import registration2.ConfirmTrustedDeviceChallengeRequest
import playback.requests.LivePlaybackHeartBeatRequest
import playback.requests.RecordingPlaybackHeartBeatRequest
import playback.requests.SetItemResumeDataRequest
import playback.requests.SetMovieResumeDataRequest
import playback.requests.VodPlaybackHeartBeatRequest
import app.distributor.DistributorConfigResolver
import app.livechannels.FavoriteChannelsRepository
import playlist2.PlaylistRepository
import app.pricing.PricingRepository
import producers.CompanyProducerRepository
import app.purchase4.PurchaseRepository
import app.relatedcontent.RelatedContentsRepository
import app.resume.ResumeRepository
import schedule.ScheduleRepository
import app.section2.SectionRepository
import services.repository.ServicesRepository
import app.session3.SessionRepository
import subscription.SubscriptionRepository
import app.user.UserRepository
import app.usecase.user.GetUserServicesUseCase
import app.usecase.user.GetUserServicesUseCaseImpl
import app.usecase.user.IsUserServiceEnabledUseCase
import app.usecase.user.IsUserServiceEnabledUseCaseImpl
import app.usecase.user.UserTimestampUseCase
import app.usecase.user.UserTimestampUseCaseImpl
import app.vod.VoDRelatedItemsRepository

/** Registers the data layer's factories and singletons in the Koin module. */
internal object KoinModuleDefinition : (Module) -> Unit {
    /**
     * As a (Module) -> Unit, the object can be passed wherever Koin expects a block that
     * configures a module. It only records definitions and constructs nothing. Every get() inside
     * a definition runs when that instance is resolved, so the order of these calls does not
     * decide what may depend on what.
     */
    override fun invoke(module: Module) {
        // A factory gives each injection its own repository, so two callers never receive the same
        // repository object. Anything that must outlive one injection has to sit in a single
        // further down, such as a store.
        module.factory<AuthRepository>(definition = AuthRepositoryDefinition.instance)
        module.factory<ConfigurationRepository>(definition = ConfigurationRepositoryFactory)
        module.factory<DetailRepository>(definition = DetailRepositoryDefinition.instance)
        module.factory<GenreRepository>(definition = GenreRepositoryFactory)
        module.factory<HomeZoneRepository>(definition = HomeZoneRepositoryDefinition)
        // Written with its full package because cache.local also has a ProfileRepository,
        // registered as a single further down. The two are distinct types and resolve separately,
        // so asking for the wrong package yields the wrong object or a missing definition.
        module.factory<app.profiles.ProfileRepository>(definition = ProfileRepositoryFactory)
        module.factory<InstanceParameterRepository>(definition = InstanceParameterRepositoryDefinition.instance)
        module.factory<LocationRepository>(definition = LocationRepositoryFactory)
        module.factory<PricingRepository>(definition = DownloadServiceDefinition)
        // A single, so every injection of SessionRepository sees the same instance and whatever it
        // holds in memory for as long as the container lives.
        module.single<SessionRepository>(definition = SessionRepositoryDefinition)
        module.factory<GenericRelatedItemsRepository>(definition = GenericRelatedItemsRepositoryDefinition)
        // The user's services and timestamps, which the home zone, PVR and live configuration, the episode rights
        // and the hidden channels ask for, and the local user that the EPG channels ask for; nothing else registers them.
        module.factory<UserTimestampUseCase> { UserTimestampUseCaseImpl() }
        // get() resolves the constructor argument by its declared type at the moment the use case
        // is built. That type must be registered somewhere in the container, or Koin throws when
        // the use case is first requested, not when this module is loaded.
        module.factory<GetUserServicesUseCase> { GetUserServicesUseCaseImpl(get()) }
        module.factory<IsUserServiceEnabledUseCase> { IsUserServiceEnabledUseCaseImpl(get()) }
        // Written with full package names because it is not among the imports. Like the other user
        // use cases it is a factory, so each caller gets a new instance built around whatever
        // get() resolves at that time.
        module.factory<app.usecase.user.GetLocalUserUseCase> { app.usecase.user.GetLocalUserUseCaseImpl(get()) }
        module.factory<AccountService>(definition = RegistrationRepositoryFactory)
        module.factory<PurchaseRepository>(definition = PurchaseRepositoryDefinition.instance)
        module.factory<RelatedContentsRepository>(definition = RelatedContentsRepositoryDefinition)
        module.factory<ResumeRepository>(definition = ResumeRepositoryDefinition)
        module.factory<InterestRepository>(definition = InterestRepositoryDefinition.instance)
        module.factory<ApiService>(definition = ApiServiceDefinition)
        module.factory<SectionRepository>(definition = SectionRepositoryDefinition.instance)
        // A single, unlike most repositories here, so one UserRepository instance is shared by all
        // who inject it. This is the app.user type; the cache.local UserRepository registered
        // further down is a different type.
        module.single<UserRepository>(definition = UserRepositoryDefinition)
        module.factory<VoDRelatedItemsRepository>(definition = VoDRelatedItemsRepositoryDefinition)
        module.factory<DistributorRepository>(definition = DistributorRepositoryDefinition.instance)
        module.factory<PlaylistRepository>(definition = PlaylistRepositoryFactory)
        module.factory<CompanyProducerRepository>(definition = CompanyProducerRepositoryDefinition.instance)
        module.factory<BffDetailRepository>(definition = BffDetailRepositoryFactory)
        module.factory<ChannelHomeRepository>(definition = ChannelHomeRepositoryFactory)
        module.factory<HomeRepository>(definition = HomeRepositoryFactory)
        module.factory<ScheduleRepository>(definition = ScheduleRepositoryFactory)
        module.factory<ServicesRepository>(definition = ServicesRepositoryDefinition)
        module.factory<SubscriptionRepository>(definition = SubscriptionRepositoryFactory)
        module.factory<DistributorConfigResolver>(definition = DistributorConfigResolverDefinition)
        module.factory<AutoPlayRepository>(definition = AutoPlayRepositoryDefinition)
        module.factory<FavoriteChannelsRepository>(definition = FavoriteChannelsRepositoryDefinition)
        // Network data sources from here on are factories, rebuilt per injection. The exceptions
        // are ChannelLinksNetworkDataSource and ScheduleDataSource, which are singles and so keep
        // one instance and its contents for the container's lifetime.
        module.factory<AccountSettingsService>(definition = AccountSettingsServiceFactory)
        module.factory<BffItemService>(definition = BffItemServiceFactory)
        module.factory<BffNetworkDataSourceDelegate>(definition = BffNetworkDataSourceDelegateDefinition)
        // CatalogDataSource and CatalogContentDataSource share one definition object. As two
        // factories, though, they give separate instances, a new one per resolution, rather than
        // one object seen through both types.
        module.factory<CatalogDataSource>(definition = CatalogDataSourceFactory)
        module.factory<CatalogContentDataSource>(definition = CatalogDataSourceFactory)
        module.factory<CatalogItemNetworkDataSource>(definition = CatalogItemNetworkDataSourceDefinition.instance)
        module.factory<CatalogRemoteDataSource>(definition = CatalogRemoteDataSourceFactory)
        module.factory<CatalogSearchDataSource>(definition = CatalogSearchDataSourceDefinition.instance)
        module.factory<CatalogSearchSource>(definition = CatalogSearchSourceDefinition.instance)
        module.factory<ChannelCategoryDataSource>(definition = ChannelCategoryDataSourceDefinition.instance)
        // A single, so whatever this data source keeps between calls survives across injections
        // and is seen by every repository that resolves it.
        module.single<ChannelLinksNetworkDataSource>(definition = ChannelLinksNetworkDataSourceDefinition)
        module.factory<ChannelNetworkDataSource>(definition = ChannelNetworkDataSourceDefinition.instance)
        module.factory<CompanyProducerNetworkDataSource>(definition = CompanyProducerNetworkDataSourceFactory)
        module.factory<CoverNetworkDataSource>(definition = CoverNetworkDataSourceDefinition.instance)
        module.factory<GenreDataSource>(definition = GenreDataSourceFactory)
        module.factory<HomeSectionDataSource>(definition = HomeSectionDataSourceFactory)
        module.factory<HomeZoneDataSource>(definition = HomeZoneDataSourceDefinition.instance)
        module.factory<InterestNetworkDataSource>(definition = InterestNetworkDataSourceFactory)
        module.factory<QuadezoCatalogDataSource>(definition = QuadezoCatalogDataSourceDefinition.instance)
        module.factory<QuadezoContentSource>(definition = QuadezoContentSourceFactory)
        module.factory<QuadezoNetworkDataSource>(definition = QuadezoNetworkDataSourceDefinition)
        module.factory<LiveChannelSource>(definition = LiveChannelSourceFactory)
        module.factory<LiveScheduleSource>(definition = LiveScheduleSourceDefinition.instance)
        module.factory<LiveStreamDataSource>(definition = LiveStreamDataSourceFactory)
        module.factory<PaginatedCatalogSearchSource>(definition = PaginatedCatalogSearchSourceFactory)
        module.factory<PricingNetworkDataSource>(definition = DefaultCounterFactory)
        module.factory<MyTvDataSource>(definition = MyTvDataSourceFactory)
        module.factory<ProductPurchaseDataSource>(definition = DefaultHandlerFactory)
        module.factory<ProfileDataSource>(definition = ProfileDataSourceFactory)
        module.factory<RelatedContentDataSource>(definition = RelatedContentDataSourceDefinition.instance)
        module.factory<ResumeDataService>(definition = ResumeDataServiceDefinition.instance)
        // A single while the neighbouring data sources are factories, so the one instance and
        // anything it holds are shared by every injection of ScheduleDataSource.
        module.single<ScheduleDataSource>(definition = ScheduleDataSourceFactory)
        module.factory<SearchPagedService>(definition = SearchPagedServiceFactory)
        module.factory<PvrRecordingDataSource>(definition = PvrRecordingDataSourceFactory)
        // Built with no arguments and nothing taken from the container, so this source takes no
        // injected dependencies and a new one is made on each resolution.
        module.factory<SubscriptionServiceSource> { ServicesNetworkDataSourceImpl() }
        // Key values and FUT settings from the UniAPI, which InstanceParameterRepositoryDefinition resolves.
        module.factory<app.datasource.SettingsNetworkDataSource> { app.datasource.UniApiInstanceParameterNetworkDataSourceImpl() }
        // From here the local stores are singles. Their cached contents exist once per container,
        // and every repository reading or writing a store works on the same object.
        module.single<AutoPlayStore>(definition = AutoPlayStoreDefinition.instance)
        module.single<CompanyProducerStore>(definition = CompanyProducerStoreSingle)
        module.single<DistributorStore>(definition = DistributorStoreSingle)
        module.single<EpgTypeStore>(definition = EpgTypeStoreDefinition.instance)
        module.single<GenreStore>(definition = GenreStoreSingle)
        module.single<HomeSectionsStore>(definition = HomeSectionsStoreSingle)
        module.single<InstanceSettingsLocalDataSource>(definition = InstanceSettingsLocalDataSourceDefinition)
        module.single<KeyValuesLocalDataSource>(definition = KeyValuesLocalDataSourceDefinition)
        module.single<LinkLocalDataSource>(definition = LinkLocalDataSourceDefinition)
        module.single<FutSettingsStore>(definition = FutSettingsStoreSingle)
        // One store for the app, so a session written through one injection (a renewed token) is
        // seen through every other.
        module.single<PendingStateStore>(definition = PendingStateStoreSingle)
        module.single<PreferencesDataStores>(definition = PreferencesDataStoresFactory)
        // bind adds PricingStore as a second type for this same single, so injecting PricingCache
        // or PricingStore yields the one shared instance rather than two caches.
        module.single<PricingCache>(definition = PricingCacheSingle) bind PricingStore::class
        module.single<ProfileStore>(definition = ProfileStoreSingle)
        // The selected profile kept in the profile DataStore, as ProfileRepositoryImpl reads it.
        module.single<cache.local.ProfileRepository> { app.preferences.PreferencesProfileDataSourceImpl(get()) }
        // Written with its package because the imported HomeZoneRepository is the app.home2
        // factory above. This cache.local type is a separate single and resolves on its own.
        module.single<cache.local.HomeZoneRepository>(definition = HomeZoneRepositorySingle)
        // ResumeDataRepository is a single, unlike the ResumeRepository factory above, so resume
        // data written through one injection is seen through all the others.
        module.single<ResumeDataRepository>(definition = ResumeDataRepositoryDefinition)
        module.single<SubscriptionStore>(definition = SubscriptionStoreSingle)
        module.single<UserTimestampsStore>(definition = UserTimestampsStoreSingle)
        // The cache.local UserRepository, kept distinct from the imported app.user UserRepository
        // by its full name. It is a single, so the locally held user is one object for the whole
        // container.
        module.single<cache.local.UserRepository>(definition = UserLocalDataSourceDefinition.instance)
        // Two VersionedIdStore singles are registered, and only their AppModule qualifiers
        // separate them. A caller must pass the matching qualifier to reach the intended list, and
        // a get without a qualifier matches neither definition.
        module.single<VersionedIdStore>(qualifier = AppModule.favoriteChannelsMemoryDataSource, definition = FavoriteChannelsMemoryDataSourceDefinition.instance)
        module.single<VersionedIdStore>(qualifier = AppModule.hiddenChannelsMemoryDataSource, definition = HiddenChannelsMemoryDataSourceDefinition.instance)
        module.single<Resettable>(definition = ResettableDefinition.instance)
        // Registered under the star-projected MutableSharedFlow<*>, which erases the element type.
        // The three flows therefore differ only by qualifier, and a caller must cast to the
        // element type it expects. As singles, an emitter and its collectors resolve the same
        // flow, which is what lets collectors see what was emitted.
        module.single<kotlinx.coroutines.flow.MutableSharedFlow<*>>(qualifier = AppModule.mutableUserStatus, definition = UserFlowFactory)
        module.single<kotlinx.coroutines.flow.MutableSharedFlow<*>>(qualifier = AppModule.mutableUserTimestampsStatus, definition = UserTimestampsFlowFactory)
        module.single<kotlinx.coroutines.flow.MutableSharedFlow<*>>(qualifier = AppModule.mutableSessionStatus, definition = SessionStatusFlowSingle)
        module.single<MyTvSectionLocalDataSource>(definition = MyTvSectionLocalDataSourceDefinition)
        // Resolved only with the netflixDelegate qualifier. As a factory, each such get builds a
        // new matcher.
        module.factory<SubscriptionMatcher>(qualifier = AppModule.netflixDelegate, definition = SubscriptionMatcherFactory)
        // This is the app.datasource CatalogSearchService. The app.search2 type of the same simple
        // name below is written out in full so the two registrations stay distinct.
        module.factory<CatalogSearchService>(definition = CatalogSearchServiceFactory)
        // The search use cases' service (app.search2), over the catalogue search data source.
        module.factory<app.search2.CatalogSearchService>(definition = SearchRepositoryFactory)
        module.factory<QuadezoCatalogSource>(definition = ChannelRepositoryFactory)
        module.factory<SectionMapper>(definition = SectionMapperFactory)
        // The lambda receives the Koin scope as this and the parameters passed to get. It hands
        // both to BffAuthStatusMustBeCheckedDefinition and stores the result as an untyped
        // Function1, so callers must cast to the function type they expect. Because it is a
        // single, only the parameters from the first resolution take effect; later ones are
        // ignored.
        module.single<Function1<*, *>>(qualifier = AppModule.bffAuthStatusMustBeChecked, definition = { params -> BffAuthStatusMustBeCheckedDefinition(this, params) as Function1<*, *> })
        // Requests and network sources that the repositories and interceptors resolve by type.
        module.factory<AmazonTokenRequest>(definition = AmazonTokenRequestFactory)
        module.factory<BuildOidcAuthRequest>(definition = BuildOidcAuthRequestFactory)
        module.factory<BuildOidcLogoutRequest>(definition = BuildOidcLogoutRequestFactory)
        module.factory<ChangePinFirstUseRequest>(definition = ChangePinFirstUseRequestFactory)
        module.factory<ChangePinRequest>(definition = ChangePinRequestFactory)
        module.factory<CheckPinRequest>(definition = CheckPinRequestFactory)
        module.factory<EnablePinRequest>(definition = EnablePinRequestFactory)
        module.factory<GetUserPreferenceRequest>(definition = GetUserPreferenceRequestFactory)
        module.factory<GetUserServicesRequest>(definition = GetUserServicesRequestFactory)
        module.factory<GetUserTimestampRequest>(definition = GetUserTimestampRequestFactory)
        module.factory<GetUserTimestampsRequest>(definition = GetUserTimestampsRequestFactory)
        module.factory<LivePlaybackHeartBeatRequest>(definition = LivePlaybackHeartBeatRequestFactory)
        module.factory<NetflixTokenRequest>(definition = NetflixTokenRequestFactory)
        module.factory<RecordingPlaybackHeartBeatRequest>(definition = RecordingPlaybackHeartBeatRequestFactory)
        module.factory<RecoverPasswordLinkRequest>(definition = RecoverPasswordLinkRequestFactory)
        module.factory<RecoverPasswordRequest>(definition = RecoverPasswordRequestFactory)
        module.factory<RenewTokenRequest>(definition = RenewTokenRequestFactory)
        module.factory<SetItemResumeDataRequest>(definition = SetItemResumeDataRequestFactory)
        module.factory<SetMovieResumeDataRequest>(definition = SetMovieResumeDataRequestFactory)
        module.factory<SetUserPreferenceRequest>(definition = SetUserPreferenceRequestFactory)
        module.factory<SsoRequest>(definition = SsoRequestFactory)
        module.factory<TrustedDeviceLoginRequest>(definition = TrustedDeviceLoginRequestFactory)
        module.factory<ValidatePinRequest>(definition = ValidatePinRequestFactory)
        module.factory<VodPlaybackHeartBeatRequest>(definition = VodPlaybackHeartBeatRequestFactory)
        // These data sources are factories, so each injection re-resolves its own dependencies,
        // including the current service, at that moment.
        module.factory<AuthDataSource>(definition = AuthDataSourceFactory)
        module.factory<InstanceSettingsDataSource>(definition = InstanceSettingsDataSourceFactory)
        module.factory<UserRemoteDataSource>(definition = UserRemoteDataSourceFactory)
        module.factory<ServerTimeDataSource>(definition = ServerTimeDataSourceFactory)
        module.factory<app.time.TimeRepository>(definition = TimeRepositoryFactory)
        module.factory<RestartTvSource>(definition = RestartTvSourceFactory)
        module.factory<PlaybackNetworkDataSource>(definition = PlaybackNetworkDataSourceFactory)
        // A factory, so each resolution, including each GvpApi lookup below, works with a newly
        // built provider.
        module.factory<ServiceProvider>(definition = ServiceProviderFactory)
        // The UniAPI service that the requests resolve by type, from the provider (current URL and timeouts).
        module.factory<GvpApi> { get<ServiceProvider>().getService() }
        // A single under the qualifier from NetworkModule4.getCacheQualifier(). Every client
        // resolving it with that qualifier shares one Cache object, and it cannot be reached
        // without the qualifier.
        module.single<okhttp3.Cache>(qualifier = NetworkModule4.getCacheQualifier(), definition = CacheProvider)
        // A factory under a qualifier, so it is found only with
        // NetworkModule4.retryInterceptorQualifier, and each resolution gets its own interceptor
        // instance.
        module.factory<UniapiRetryInterceptor>(qualifier = NetworkModule4.retryInterceptorQualifier, definition = UniapiRetryInterceptorFactory)
        module.factory<NetworkMarker>(definition = NetworkMarkerFactory)
        // These two login requests are built inline around a GvpApi resolved when the request is
        // created, rather than through a definition object like the requests above. Each therefore
        // reflects the provider's state at that moment.
        module.factory<UserPasswordLoginRequest> { UserPasswordLoginRequest(get<GvpApi>()) }
        module.factory<AnonymousLoginRequest> { AnonymousLoginRequest(get<GvpApi>()) }
        // The two registration requests that UniApiRegistrationDataSource asks for by type.
        module.factory<ChangePasswordRequest> { ChangePasswordRequest(get<GvpApi>()) }
        module.factory<ConfirmTrustedDeviceChallengeRequest> { ConfirmTrustedDeviceChallengeRequest(get<GvpApi>()) }
    }
}
