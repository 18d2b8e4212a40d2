/*
 * Registers Koin definitions for the catalogue networking layer. One shared OkHttpClient is
 * assembled from a disk cache, a dispatcher, a connection pool, timeouts read from SessionFacade
 * and two interceptors. A chain of factories runs from ServiceProvider (an ApiClient on the
 * current default service URL) to SearchService and on to each request and pager type. Every link
 * in that chain is built anew on each resolution, so callers never share one. The cache definition
 * calls androidContext(), so the Koin application loading this module must be started with an
 * Android context.
 */
package app.di3

import java.util.concurrent.TimeUnit

import app.SessionFacade
import app.util.secondsToMillis
import app.catalog.SeasonItemsPager
import app.catalog.SeriesItemsPager
import app.catalog.SubscriptionChannelsPager
import app.catalog.SubscriptionItemsPager
import app.channel6.QuadezoChannelRequest
import app.player.util.HttpClientUtil
import app.paging.RetryInterceptor
import catalog.search2.ApiClient
import catalog.search2.QuadezoChannelService
import catalog.search2.SearchService
import catalog.search2.ServiceProvider
import catalog.search2.QuadezoContentService
import contents.QuadezoChannelsRequest
import contents.QuadezoContentsLinkRequest
import quadezo.request.QuadezoFilteredChannelsRequest
import quadezo.request.QuadezoChannelsRequest as QuadezoChannelsRequestB
import quadezo.request.QuadezoCompanyProducersRequest
import quadezo.request.QuadezoGenresRequest
import quadezo.request.QuadezoLiveChannelsCatchUpRequest
import quadezo.request.QuadezoLiveChannelsRequest
import quadezo.request.QuadezoPricingRequest
import quadezo.request.QuadezoServicesRequest
import quadezo.request.QuadezoSubscriptionsRequest
import quadezo.request.QuadezoUserSubscriptionsRequest
import quadezo.request.QuadezoItemsRequest
import quadezo.request.QuadezoDefaultChannelsRequest
import quadezo.request2.QuadezoChannelPidsRequest
import quadezo.request2.QuadezoSchedulesRequest
import quadezo.request.QuadezoLiveChannelsPidsRequest
import quadezo.request2.QuadezoLiveStreamsPidsRequest
import quadezo.request2.QuadezoProductDependenciesPidsRequest
import quadezo.request2.QuadezoRelatedContentsPidsRequest
import subscription.SubscriptionsByPidsRequest
import vod.VodRelatedContentRequest
import quadezo.search.QuadezoSearchAllItemsRequest
import quadezo.search.QuadezoSearchCatalogRequest
import quadezo.search.QuadezoSearchLiveItemsRequest
import quadezo.search.QuadezoSearchAnonymousRequest
import quadezo.contents.ContentsVoDService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.OkHttpClient
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor

/**
 * Module providing networking and API dependencies.
 * Includes the OkHttp client and API service instances.
 */
object NetworkModule3 : ModuleDefinition {

    /**
     * Private because within this module only the client definition resolves the dispatcher.
     */
    private val okHttpDispatcherQualifier = named("NAMED_OKHTTP_DISPATCHER_QUADEZO")

    /**
     * Public so other modules can resolve this same OkHttpClient instance by qualifier.
     */
    val okHttpClientQualifier = named("NAMED_OK_HTTP_CLIENT_QUADEZO")

    /**
     * Private; the cache is only wired into the client here.
     */
    private val okHttpCacheQualifier = named("NAMED_OKHTTP_CACHE_QUADEZO")

    @JvmField
    val contentApiRetryInterceptorQualifier = named("NAMED_CONTENTAPI_RETRY_INTERCEPTOR")

    /**
     * Each call builds a new Module object; the single definitions are shared per Koin container
     * that loads it, not per call.
     */
    override fun module(): Module = module {

        // OkHttp Cache
        single<Cache>(okHttpCacheQualifier) {
            // 10 × 1024 × 1024 = 10,485,760 bytes, so the client gets a 10 MiB response cache in
            // the app's cache directory; as a single, every resolution reuses this one Cache
            // object.
            Cache(androidContext().cacheDir, 10L * 1024L * 1024L)
        }

        // OkHttp Dispatcher
        factory<Dispatcher>(okHttpDispatcherQualifier) {
            // Declared as a factory, but only the client single resolves it, so in practice it is
            // built once per container.
            Dispatcher().apply {
                // Caps concurrent asynchronous calls to one host at 8; the overall request limit
                // stays at the Dispatcher default, and calls run with execute() are not counted
                // against either limit.
                maxRequestsPerHost = 8
            }
        }

        // OkHttpClient
        single<OkHttpClient>(okHttpClientQualifier) {
            // Timeouts are read once, when this single is first resolved; later changes to
            // networkTimeouts() do not reach the built client.
            // The values are passed with TimeUnit.MILLISECONDS, so they must be converted first,
            // e.g. 30 s becomes 30,000 ms.
            val connectTimeout = SessionFacade.networkTimeouts().connect().toLong().secondsToMillis()
            // Each timeout calls networkTimeouts() again, so the three values come from separate
            // reads of the session settings.
            val readTimeout = SessionFacade.networkTimeouts().read().toLong().secondsToMillis()
            // A zero setting reaches OkHttp as 0 ms, which OkHttp treats as no timeout rather than
            // an immediate failure.
            val writeTimeout = SessionFacade.networkTimeouts().write().toLong().secondsToMillis()

            // The RetryInterceptor single is declared further down; Koin resolves get() lazily, so
            // declaration order inside the module does not matter. Resolution fails at runtime if
            // no Interceptor is registered under NormalizerInterceptorModule.qualifier.
            OkHttpClient.Builder()
                .cache(get<Cache>(okHttpCacheQualifier))
                .dispatcher(get<Dispatcher>(okHttpDispatcherQualifier))
                .connectionPool(
                    ConnectionPool(
                        8,
                        300000L, // 5 minutes
                        TimeUnit.MILLISECONDS
                    )
                )
                .connectionPool(
                    ConnectionPool(
                        8,
                        300000L, // 5 minutes
                        TimeUnit.MILLISECONDS
                    )
                )
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .addInterceptor(get<Interceptor>(NormalizerInterceptorModule.qualifier))
                .addInterceptor(get<RetryInterceptor>(contentApiRetryInterceptorQualifier))
                .let {
                     // The configured builder is handed to HttpClientUtil.withCookies and the
                     // client is built from whatever builder it returns. Application interceptors
                     // run in the order added, so the normalizer sees each request before the
                     // retry interceptor does.
                     HttpClientUtil.withCookies(it).build()
                }
        }

        //Retry
        single<RetryInterceptor>(contentApiRetryInterceptorQualifier) { RetryInterceptor() }

        // ApiClient
        factory<ServiceProvider> {
            // As a factory, a new ApiClient is built with the current catalogue URL each time a
            // SearchService is resolved.
            ApiClient(SessionFacade.config.getDefaultServiceUrl())
        }

        // Each request type below receives its own SearchService from the last factory in this
        // module, which builds a new ApiClient. A change to the default service URL therefore
        // reaches every request resolved after it.
        factory { QuadezoDefaultChannelsRequest(get<SearchService>()) }
        factory { QuadezoGenresRequest(get<SearchService>()) }
        factory { QuadezoPricingRequest(get<SearchService>()) }
        // The unchecked cast throws ClassCastException unless the SearchService instance also
        // implements QuadezoChannelService.
        factory { QuadezoChannelsRequestB(get<SearchService>() as QuadezoChannelService) }
        // Carries the same cast requirement as the channels request above, so both fail together
        // if the SearchService implementation changes.
        factory { QuadezoFilteredChannelsRequest(get<SearchService>() as QuadezoChannelService) }
        factory { QuadezoCompanyProducersRequest(get<SearchService>()) }
        factory { QuadezoLiveChannelsRequest(get<SearchService>()) }

        factory { QuadezoLiveChannelsCatchUpRequest(get<SearchService>()) }
        // Pagers are factories as well, so no two callers ever receive the same pager instance.
        factory {
            SeasonItemsPager(get<SearchService>())
        }


        factory {
            QuadezoChannelPidsRequest(get<SearchService>())
        }
        factory {
            QuadezoSchedulesRequest(get<SearchService>())
        }


        factory {
            QuadezoServicesRequest(get<SearchService>())
        }

        factory {
            QuadezoSubscriptionsRequest(get<SearchService>())
        }
        factory {
            QuadezoUserSubscriptionsRequest(get<SearchService>())
        }

        // Although named a service, ContentsVoDService is registered as a factory like the
        // requests, so it is rebuilt, with a new SearchService, on every resolution.
        factory {
            ContentsVoDService(get<SearchService>())
        }

        factory {
            QuadezoChannelsRequest(get<SearchService>())
        }



        // The four search requests share no state; each resolution wires a separate SearchService
        // and ApiClient.
        factory {
            QuadezoSearchAllItemsRequest(get<SearchService>())
        }
        factory {
            QuadezoSearchAnonymousRequest(get<SearchService>())
        }
        factory {
            QuadezoSearchCatalogRequest(get<SearchService>())
        }
        factory {
            QuadezoSearchLiveItemsRequest(get<SearchService>())
        }
        factory {
            SubscriptionItemsPager(get<SearchService>())
        }
        factory {
            // The unchecked cast requires the SearchService instance to also implement
            // QuadezoContentService.
            QuadezoChannelRequest(get<SearchService>() as QuadezoContentService)
        }
        factory {
            QuadezoContentsLinkRequest(get<SearchService>())
        }
        factory {
            SubscriptionChannelsPager(get<SearchService>())
        }
        factory {
            QuadezoItemsRequest(get<SearchService>())
        }
        factory {
            SeriesItemsPager(get<SearchService>())
        }
        // These requests follow the same per-resolution pattern; none depends on the OkHttpClient
        // single declared above through this module.
        factory { QuadezoLiveChannelsPidsRequest(get<SearchService>()) }
        factory { QuadezoLiveStreamsPidsRequest(get<SearchService>()) }
        factory { QuadezoProductDependenciesPidsRequest(get<SearchService>()) }
        factory { QuadezoRelatedContentsPidsRequest(get<SearchService>()) }
        factory { SubscriptionsByPidsRequest(get<SearchService>()) }
        factory { VodRelatedContentRequest(get<SearchService>()) }

        /**
         * Provides the [SearchService] obtained from the [ServiceProvider].
         */
        factory {
            // Koin registers this definition under the declared return type of getApiService();
            // every get<SearchService>() above resolves only if that type is SearchService, and
            // fails at runtime otherwise. Because it resolves the ServiceProvider factory each
            // time, every SearchService comes from a freshly built ApiClient.
            get<ServiceProvider>().getApiService()
        }
    }
}
