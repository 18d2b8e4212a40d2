package services

import android.app.Activity
import android.content.Context
import app.connectivity2.RelatedItemsUseCase
import app.detail3.LiveDetailViewModel
import app.home2.HomeZoneRepository
import app.share2.ShareService
import app.util.ChannelContent
import app.util.ContentRepository
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import navigation.ScreenRefresher
import org.koin.core.parameter.parametersOf
import repository.schedule.LiveScheduleRepository
import app.SessionFacade
import app.analytics3.AnalyticsGlobalEvent
import app.auth3.BuildOidcLogoutUseCase
import app.breadcrumb.AnalyticsGlobal
import app.cache.ContentCache
import app.debug.KoinProvider
import app.suggestions.SuggestionUseCase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.auth2.ValidateUserPasswordUseCase
import app.interest.usecases.GetInstanceInterestsUseCase
import app.interest.usecases.GetUserInterestsUseCase
import app.interest.usecases.ManageUserInterestsUseCase
import app.pin.ChangePinUseCase
import app.pin.EnablePinUseCase
import app.preferences4.CheckPinValidUseCase
import app.purchase.usecase.CancelProductUseCase
import app.purchase.usecase.CreatePurchaseWithPinUseCase
import app.user.UserRepository
import app.search.SearchItemsPaginatedUseCase
import app.search.SearchItemsPaginatedUxUseCase
import app.search.SearchRecomGhostItemsPaginatedUseCase
import app.search2.CatalogResultsFilter
import com.melvero.mca.go.common.usecases.GenericItemsPaginatedUseCase
import home.zone2.HomeZoneStateUseCase
import registration.ChangePasswordUseCase
import registration.GetRegistrationFieldsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import subscriptions.GetAllSubscriptionsUseCase
import subscriptions.GetSubscriptionUseCase

/**
 * Static access to the Koin container for code that cannot take its dependencies by injection
 * (Java screens, adapters, views). Every lookup goes to the container on each call.
 */
object ServiceLocator {

    /** Application-wide scope for work that outlives any screen. */
    private val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = KoinProvider.getKoin().get(type.kotlin, null, null)

    /** Looks the type up in the container on first use, not at once. */
    @JvmStatic
    fun <T : Any> inject(type: Class<T>): Lazy<T> = lazy { get(type) }

    @JvmStatic
    fun getContext(): Context = KoinProvider.getKoin().get()

    @JvmStatic
    fun getAppContext(): Context = getContext().applicationContext

    @JvmStatic
    fun getAppScope(): CoroutineScope = appScope

    @JvmStatic
    fun getDefaultCoroutineScope(): CoroutineScope = appScope

    /** The app's clock tick under the name the home view model subscribes by; see [timeTicks]. */
    fun getEvents(): Observable<Long> = timeTicks()

    @JvmStatic
    fun getSuggestionUseCase(): SuggestionUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getAllSubscriptionsUseCase(): GetAllSubscriptionsUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getSubscriptionUseCase(): GetSubscriptionUseCase = KoinProvider.getKoin().get()

    /** The analytics dispatcher (ServiceModule's AnalyticsGlobal): hands each event to every sink. */
    @JvmStatic
    fun getAnalyticsDispatcher(): AnalyticsGlobal = KoinProvider.getKoin().get()

    /** The same dispatcher under the name the settings and purchase screens use. */
    @JvmStatic
    fun getAnalyticsTracker(): AnalyticsGlobal = getAnalyticsDispatcher()

    /** The same dispatcher under the name the login and navigation code uses. */
    @JvmStatic
    fun getAnalytics(): AnalyticsGlobal = getAnalyticsDispatcher()

    /** The locator itself, for callers that go through an instance. */
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    /** The title of the age rating with this id, or "" when the instance settings have none. */
    fun resolveAgeRating(id: Long): String = SessionFacade.getAgeRating(id)?.title.orEmpty()

    /** Hands one built event to the analytics dispatcher. */
    fun track(analyticsEvent: AnalyticsGlobalEvent) = getAnalytics().track(analyticsEvent)

    /** The OIDC logout request (LoginModule's BuildOidcLogoutUseCase), as the logout screen asks for it. */
    @JvmStatic
    fun getLoginService(): BuildOidcLogoutUseCase = KoinProvider.getKoin().get()

    /** The app's minute clock tick (AppModule's ContentCache), as the screens that refresh on it subscribe. */
    fun timeTicks(): Observable<Long> = KoinProvider.getKoin().get<ContentCache>().ticks()

    /** Ends a subscription to [timeTicks]. */
    fun unsubscribe(subscription: Disposable?) = KoinProvider.getKoin().get<ContentCache>().unsubscribe(subscription)

    // The use cases that the purchase and settings screens (Java) look up here, from the Koin graph.
    @JvmStatic
    fun getCancelProductUseCase(): CancelProductUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getCreatePurchaseUseCase(): CreatePurchaseWithPinUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getChangePasswordUseCase(): ChangePasswordUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getRegistrationFieldsUseCase(): GetRegistrationFieldsUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getValidatePasswordUseCase(): ValidateUserPasswordUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getChangePinUseCase(): ChangePinUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getCheckPinUseCase(): CheckPinValidUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getEnablePinUseCase(): EnablePinUseCase = KoinProvider.getKoin().get()

    /** The user's PIN state lives in the user repository. */
    @JvmStatic
    fun getPinStateRepository(): UserRepository = KoinProvider.getKoin().get()

    @JvmStatic
    fun getInstanceInterestsUseCase(): GetInstanceInterestsUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getUserInterestsUseCase(): GetUserInterestsUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getManageUserInterestsUseCase(): ManageUserInterestsUseCase = KoinProvider.getKoin().get()

    // The search and thematic lists (Java): the searches, the catalogue pages, their covers and filters.
    /** The catalogue search of one content category. */
    @JvmStatic
    fun getSearchService(): SearchItemsPaginatedUseCase = KoinProvider.getKoin().get()

    /** The recommendation engine's search, in a UX reference. */
    @JvmStatic
    fun getRecommendationService(): SearchItemsPaginatedUxUseCase = KoinProvider.getKoin().get()

    /** The recommendation engine's ghost search, the search's fallback when nothing matches. */
    @JvmStatic
    fun getGhostService(): SearchRecomGhostItemsPaginatedUseCase = KoinProvider.getKoin().get()

    /** The pages of a thematic channel's contents. */
    @JvmStatic
    fun getCatalogSearch(): GenericItemsPaginatedUseCase = KoinProvider.getKoin().get()

    /** Catalogue items to covers. */
    @JvmStatic
    fun getCatalogMapper(): CatalogScheduleMappingUseCase = getItemResolver()

    /** The search pages to covers, and the live items that can't be watched left out. */
    @JvmStatic
    fun getSortService(): CatalogResultsFilter = CatalogResultsFilter(KoinProvider.getKoin().get(), KoinProvider.getKoin().get())

    @JvmStatic
    fun getFilterService(): CatalogResultsFilter = getSortService()

    @JvmStatic
    fun getContentFilter(): CatalogResultsFilter = getSortService()

    /** Whether the user is at home (the covers of contents that play only there). */
    @JvmStatic
    fun getZoneService(): HomeZoneStateUseCase = KoinProvider.getKoin().get()

    /** The minute clock tick of the lists that show what is live now. */
    @JvmStatic
    fun getTicker(): ContentCache = KoinProvider.getKoin().get()

    // What the live and subscription details (app/detail2) and the notification helper (app/notification/NotificationHelper) look up here, from the Koin graph.
    @JvmStatic
    fun getLiveDetailViewModel(): LiveDetailViewModel = KoinProvider.getKoin().get()

    /** The catalogue's subscriptions (GetAllSubscriptionsUseCase.loadSubscriptions). */
    @JvmStatic
    fun getSubscriptionService(): GetAllSubscriptionsUseCase = getAllSubscriptionsUseCase()

    /** Computes the channels' modes against the user's rights. */
    @JvmStatic
    fun getChannelRightsService(): ChannelContent = ContentRepository.getChannelRepository()

    /** The share service (ScreenModule), built for the given activity. */
    @JvmStatic
    fun getSocialShareManager(activity: Activity): ShareService =
        KoinProvider.getKoin().get(parameters = { parametersOf(activity) })

    /** The screens' reload requests, on which the live detail checks its programme again. */
    @JvmStatic
    fun getSessionState(): ScreenRefresher = ScreenRefresher

    @JvmStatic
    fun getRelatedItemsUseCase(): RelatedItemsUseCase = KoinProvider.getKoin().get()

    /** Turns catalogue items into covers (CatalogScheduleMappingUseCase), under the names the detail screens use. */
    @JvmStatic
    fun getItemResolver(): CatalogScheduleMappingUseCase = KoinProvider.getKoin().get()

    @JvmStatic
    fun getCatalogConverter(): CatalogScheduleMappingUseCase = getItemResolver()

    /** Turns a home row's catalogue items into covers (CatalogScheduleMappingUseCase.load). */
    @JvmStatic
    fun getCatalogItemLoader(): CatalogScheduleMappingUseCase = getItemResolver()

    /** The home's card builder (AppModule). */
    @JvmStatic
    fun getCardFactory(): app.cards.CardFactory = KoinProvider.getKoin().get()

    /** The analytics dispatcher under the name the live detail uses. */
    @JvmStatic
    fun getAnalyticsSender(): AnalyticsGlobal = getAnalyticsDispatcher()

    @JvmStatic
    fun getHomeZoneRepository(): HomeZoneRepository = KoinProvider.getKoin().get()

    /** The live schedules, where a notified programme's availability is checked. */
    @JvmStatic
    fun getScheduleService(): LiveScheduleRepository = KoinProvider.getKoin().get()
}
