package app.di3

import app.SessionFacade
import app.datasource.UrlRedirectDataSource
import app.datasource.UrlRedirectNetworkDataSourceImpl
import app.player.util.identity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import redirection.RedirectionURLRepository
import redirection.RedirectionURLRepositoryImpl
import okhttp3.OkHttpClient
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

internal object OkHttpModule : ModuleDefinition {

    /**
     * Public so other modules can resolve this client by qualifier, while the dispatcher qualifier
     * stays private to this module.
     */
    val okHttpClientRedirectionUrl = named("NAMED_OK_HTTP_CLIENT_REDIRECTION_URL")
    private val okHttpDispatcherRedirectionUrl = named("NAMED_OKHTTP_DISPATCHER_REDIRECTION_URL")

    override fun module(): Module = module {
        // Factory, so each resolution builds a new repository; the URL placeholder is read from
        // SessionFacade on every lambda call.
        factory<RedirectionURLRepository> {
            RedirectionURLRepositoryImpl(
                redirectionURLNetworkDataSource = get(),
                userRepository = get(),
                psiPlaceHolder = { SessionFacade.getUrlPlaceholder() },
                ioDispatcher = get<CoroutineContext>(CoroutineModule.ioContextName)
            )
        }
        factory<UrlRedirectDataSource> { UrlRedirectNetworkDataSourceImpl() }
        // Registered as single, so the client below and any other resolution of this qualifier
        // share one instance.
        single(okHttpDispatcherRedirectionUrl) { Dispatcher().apply { maxRequestsPerHost = 8 } }
        // Client with its own dispatcher and connection pool for redirection URL requests
        single<OkHttpClient>(okHttpClientRedirectionUrl) {
            // 300000 ms is 5 minutes, 15000 ms is 15 s and 30000 ms is 30 s; identity is
            // applied after these values, just before build().
            OkHttpClient.Builder().dispatcher(get<Dispatcher>(okHttpDispatcherRedirectionUrl))
                .connectionPool(ConnectionPool(8, 300000L, TimeUnit.MILLISECONDS))
                .connectTimeout(
                    15000L,
                    TimeUnit.MILLISECONDS
                )
                .readTimeout(
                    30000L,
                    TimeUnit.MILLISECONDS
                )
                .writeTimeout(
                    30000L,
                    TimeUnit.MILLISECONDS
                )
                .identity()
                .build()
        }
    }
}
