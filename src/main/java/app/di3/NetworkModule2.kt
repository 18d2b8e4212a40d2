/*
 * Registers the HTTP client and the search request objects as bindings in Koin's root scope. One
 * OkHttpClient is assembled from a disk cache, a dispatcher, timeouts read from SessionFacade and
 * two interceptors. Each search request is a factory that asks for a SearchApi and passes a
 * CwResourceType parameter. The SearchApi definition hands that parameter to a ServiceProvider
 * factory, which turns the type's key into a lowercase ServiceConfig and creates the service. As a
 * result, every request instance gets its own newly created service, while the client is built
 * once and then reused.
 */
package app.di3

import app.SessionFacade
import app.torderix.CWChannelItemsRequest
import app.torderix.search.CWGhostSearchItemsRequest
import app.torderix.search.CWGhostSearchL7DItemsRequest
import app.torderix.search.CWGhostSearchLiveItemsRequest
import app.torderix.search.CWGhostSearchVodItemsRequest
import app.torderix.search.CWSearchAllItemsRequest
import app.torderix.search.CatalogSearchRequest
import app.torderix.search.QuadezoSearchRequest
import app.torderix.search.LiveItemsSearchRequest
import app.torderix.search.PidSearchRequest
import app.torderix.search.AutocompleteRequest
import app.torderix.search.SearchRequestWithFilter
import app.paging.RetryInterceptor
import app.util.secondsToMillis
import catalog.search.CwResourceType
import catalog.search.SearchApi
import catalog.search.ServiceConfig
import catalog.search.ServiceProvider
import app.http.ClientConfigurer
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only clientQualifier is public, so the client can be looked up by qualifier from other modules,
 * while the cache and dispatcher qualifiers are referenced only inside this object.
 */
object NetworkModule2 : ModuleDefinition {

    /**
     * The Cache binding is saved under this qualifier, so lookups must pass the same qualifier to
     * match it.
     */
    private val cacheQualifier =
        named("NAMED_OKHTTP_CACHE_TORDERIX")

    private val dispatcherQualifier =
        named("NAMED_OKHTTP_DISPATCHER_TORDERIX")

    val clientQualifier =
        named("NAMED_OK_HTTP_CLIENT_TORDERIX")

    /**
     * Every binding is saved directly into rootScope as a BeanDefinition rather than through the
     * single/factory DSL. With createdAtStart false, nothing here is built when Koin starts. With
     * override false, a second definition for the same type and qualifier may not replace one of
     * these.
     */
    override fun module() = module(
        createdAtStart = false,
        override = false
    ) {
        // Single, so one Cache is kept for the container's lifetime. It lives in the app cache
        // directory with a maximum size of 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = Cache::class,
                qualifier = cacheQualifier,
                definition = {
                    Cache(androidContext().cacheDir, 10485760L)
                },
                kind = Kind.Single,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false,
                    createdAtStart = false
                )
            )
        )

        // Factory, so each resolution builds a new Dispatcher. The per-host limit of 8 concurrent
        // requests is above OkHttp's default of 5, and the overall limit keeps the Dispatcher
        // default. In this module only the single client resolves it, so one Dispatcher is made
        // when the client is first built.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = Dispatcher::class,
                qualifier = dispatcherQualifier,
                definition = {
                    val dispatcher = Dispatcher()
                    dispatcher.maxRequestsPerHost = 8
                    dispatcher
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Single, so the three timeouts are read from SessionFacade only once, on first
        // resolution; later changes to the session values do not reach this client. The connection
        // pool keeps up to 8 idle connections for 300000 ms, which is 5 minutes. The normalizer
        // interceptor is added before the retry interceptor, so it wraps it, and every retry sends
        // the already normalized request. Building the client fails unless both qualified
        // interceptor bindings from the other modules are registered. The builder passes through
        // ClientConfigurer.configure with true before build().
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = OkHttpClient::class,
                qualifier = clientQualifier,
                definition = {
                    // Session timeouts are given in seconds
                    val connectTimeout = secondsToMillis(SessionFacade.networkTimeouts().connectTimeout())
                    val readTimeout = secondsToMillis(SessionFacade.networkTimeouts().readTimeout())
                    val writeTimeout = secondsToMillis(SessionFacade.networkTimeouts().writeTimeout())
                    ClientConfigurer.configure(
                        OkHttpClient.Builder()
                            .cache(get<Cache>(cacheQualifier))
                            .dispatcher(get<Dispatcher>(dispatcherQualifier))
                            .connectionPool(ConnectionPool(8, 300000L, TimeUnit.MILLISECONDS))
                            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                            .addInterceptor(get<Interceptor>(NormalizerInterceptorModule.qualifier))
                            .addInterceptor(get<RetryInterceptor>(NetworkModule.retryInterceptorQualifier)),
                        true
                    ).build()
                },
                kind = Kind.Single,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false,
                    createdAtStart = false
                )
            )
        )

        // Factory that expects a CwResourceType as parameter 0. Its key is resolved through
        // SessionFacade.resolveSearchKey. A non-null result is lowercased with Locale.ROOT, so the
        // outcome does not vary with the device language; a null result becomes an empty string.
        // For example, a key resolving to "AbC" yields ServiceConfig("abc"). A new ServiceConfig
        // is returned on each resolution and is bound under the ServiceProvider type.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = ServiceProvider::class,
                qualifier = null,
                definition = { params ->
                    ServiceConfig(
                        (SessionFacade
                            .resolveSearchKey(params.get<CwResourceType>(0).key)
                                    ?.lowercase(Locale.ROOT)
                                    ?: "")
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Resolves SearchApi with REC_SEARCH, which goes through the SearchApi and then the
        // ServiceProvider factories. Each AutocompleteRequest therefore receives a service created
        // for it alone.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = AutocompleteRequest::class,
                qualifier = null,
                definition = {
                    AutocompleteRequest(
                        get<SearchApi> {
                            // parametersOf puts the resource type at index 0, the position that
                            // both the SearchApi and ServiceProvider definitions read.
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Same wiring as AutocompleteRequest. The constructor takes only the SearchApi, so the
        // resource type is fixed here and cannot be chosen by the caller.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CatalogSearchRequest::class,
                qualifier = null,
                definition = {
                    CatalogSearchRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // No filter is supplied by this binding; it provides only the REC_SEARCH service to
        // SearchRequestWithFilter.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = SearchRequestWithFilter::class,
                qualifier = null,
                definition = {
                    SearchRequestWithFilter(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // LiveItemsSearchRequest also receives REC_SEARCH; no separate resource type is used for
        // live items.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = LiveItemsSearchRequest::class,
                qualifier = null,
                definition = {
                    LiveItemsSearchRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )

                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Factory, so two lookups of CWSearchAllItemsRequest return two requests, each with its
        // own service.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWSearchAllItemsRequest::class,
                qualifier = null,
                definition = {
                    CWSearchAllItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // QuadezoSearchRequest and PidSearchRequest use RECOMM. The other fixed request types use
        // REC_SEARCH.
        // Changing the constant here changes which search key the request's service is configured
        // with.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = QuadezoSearchRequest::class,
                qualifier = null,
                definition = {
                    QuadezoSearchRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.RECOMM
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = PidSearchRequest::class,
                qualifier = null,
                definition = {
                    PidSearchRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.RECOMM
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // The VOD, L7D, live and plain ghost search requests are all bound to REC_SEARCH. They
        // differ only in the class constructed around the service.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWGhostSearchVodItemsRequest::class,
                qualifier = null,
                definition = {
                    CWGhostSearchVodItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWGhostSearchL7DItemsRequest::class,
                qualifier = null,
                definition = {
                    CWGhostSearchL7DItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWGhostSearchLiveItemsRequest::class,
                qualifier = null,
                definition = {
                    CWGhostSearchLiveItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Like the other ghost search bindings, this one gets a new service per request, because
        // SearchApi and ServiceProvider are both factories.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWGhostSearchItemsRequest::class,
                qualifier = null,
                definition = {
                    CWGhostSearchItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                CwResourceType.REC_SEARCH
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Unlike the fixed request types, this factory takes the resource type from its caller.
        // The first parameter given when resolving CWChannelItemsRequest is passed unchanged to
        // SearchApi, and from there to ServiceProvider, which reads it as a CwResourceType.
        // Resolving without that parameter fails. A value of another type is passed along untyped
        // and fails only when ServiceProvider reads it.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = CWChannelItemsRequest::class,
                qualifier = null,
                definition = { params ->
                    CWChannelItemsRequest(
                        get<SearchApi> {
                            org.koin.core.parameter.parametersOf(
                                params.get(0)
                            )
                        }
                    )
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )

        // Connects a resource type to a service. This factory forwards its own parameter 0 to the
        // ServiceProvider factory and returns createService() from the new ServiceConfig. Nothing
        // is cached, so every SearchApi lookup builds a fresh provider and service, including the
        // lookups nested in the request factories above. The parameter must be present when
        // SearchApi is resolved, because the lambda reads params.get(0) at that time.
        rootScope.save(
            BeanDefinition(
                scopeDefinition = rootScope,
                primaryType = SearchApi::class,
                qualifier = null,
                definition = { params ->
                    get<ServiceProvider>(
                        parameters = { org.koin.core.parameter.parametersOf(params.get(0)) }
                    ).createService()
                },
                kind = Kind.Factory,
                secondaryTypes = listOf(),
                options = makeOptions(
                    override = false
                )
            )
        )
    }

}
