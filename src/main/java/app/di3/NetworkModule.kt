/*
 * Registers the Koin definitions for the BFF HTTP stack. The auth and retry interceptors and a 10
 * MiB disk cache are singletons, while the dispatcher and the OkHttpClient are rebuilt on each
 * lookup. The client definition fetches the cache, dispatcher and interceptors by their
 * qualifiers, so those definitions must stay registered alongside it. The API definitions take a
 * base URL parameter, and BffApi is obtained through a BffApiProvider built from that URL.
 */
package app.di3

import app.SessionFacade
import app.bff.AuthorizationProvider
import app.bff.BffAuthInterceptor
import app.bff.BffRequestSigner
import app.bff.DefaultAuthorizationProvider
import app.bff.HttpRequestSigner
import app.http.ClientConfigurer
import app.paging.RetryInterceptor
import app.util.GzipDecompressInterceptor
import app.util.secondsToMillis
import bff.client.BffApi
import bff.client.BffApiClient
import bff.client.BffApiProvider
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

object NetworkModule : ModuleDefinition {
    /**
     * Public so other modules can resolve the configured client by this qualifier.
     */
    val clientQualifier = named("NAMED_OK_HTTP_CLIENT_BFF")
    private val dispatcherQualifier = named("NAMED_OKHTTP_DISPATCHER_BFF")
    private val cacheQualifier = named("NAMED_OKHTTP_CACHE_BFF")
    val authInterceptorQualifier = named("NAMED_AUTH_INTERCEPTOR_BFF")
    @JvmField
    val retryInterceptorQualifier = named("NAMED_RETRY_INTERCEPTOR_BFF")

    override fun module(): Module = module {
        single(authInterceptorQualifier) { BffAuthInterceptor() }
        // The size works out to 10 × 1024 × 1024 = 10,485,760 bytes, kept as a Long.
        single(cacheQualifier) { Cache(androidContext().cacheDir, 10 * 1024 * 1024.toLong()) }
        // A factory gives each client its own Dispatcher, so the limit of 8 requests per host
        // applies per client instance.
        factory(dispatcherQualifier) {
            val dispatcher = Dispatcher()
            dispatcher.maxRequestsPerHost = 8
            return@factory dispatcher
        }
        single(retryInterceptorQualifier) { RetryInterceptor() }
        // This is a factory, so each lookup builds a new client and reads the SessionFacade
        // timeouts at that moment. The pool keeps up to 8 idle connections for 5 × 60 × 1000 =
        // 300,000 ms. The gzip interceptor is added after ClientConfigurer.configure, so it comes
        // last in the chain.
        factory(clientQualifier) {
            ClientConfigurer.configure(
                OkHttpClient.Builder()
                    .cache(get(cacheQualifier))
                    .dispatcher(get(dispatcherQualifier))
                    .connectionPool(ConnectionPool(8, 5 * 60 * 1000L, TimeUnit.MILLISECONDS))
                    .connectTimeout(secondsToMillis(SessionFacade.timeouts().connectTimeout), TimeUnit.MILLISECONDS)
                    .readTimeout(secondsToMillis(SessionFacade.timeouts().readTimeout), TimeUnit.MILLISECONDS)
                    .writeTimeout(secondsToMillis(SessionFacade.timeouts().writeTimeout), TimeUnit.MILLISECONDS)
                    .addInterceptor(get<BffAuthInterceptor>(authInterceptorQualifier))
                    .addInterceptor(get<RetryInterceptor>(retryInterceptorQualifier)),
                true
            ).addInterceptor(GzipDecompressInterceptor()).build()
        }

        factory<BffApiProvider> { (baseUrl: String) -> BffApiClient(baseUrl) }
        // The caller's baseUrl is forwarded to the BffApiProvider lookup, so both objects use the
        // same URL.
        factory<BffApi> { (baseUrl: String) -> get<BffApiProvider> { parametersOf(baseUrl) }.getBffApi() }
        factory<HttpRequestSigner> { BffRequestSigner() }
        factory<AuthorizationProvider> { DefaultAuthorizationProvider() }

    }
}
