package services

import android.content.Context
import app.analytics3.AnalyticsGlobalEvent
import app.auth3.BuildOidcLogoutUseCase
import app.breadcrumb.AnalyticsGlobal
import app.debug.KoinProvider
import app.suggestions.SuggestionUseCase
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

    /** Hands one built event to the analytics dispatcher. */
    fun track(analyticsEvent: AnalyticsGlobalEvent) = getAnalytics().track(analyticsEvent)

    /** The OIDC logout request (LoginModule's BuildOidcLogoutUseCase), as the logout screen asks for it. */
    @JvmStatic
    fun getLoginService(): BuildOidcLogoutUseCase = KoinProvider.getKoin().get()
}
