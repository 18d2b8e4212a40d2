/*
 * Builds Retrofit services for the Direct Line endpoint, taking the base URL from the session and
 * falling back to the public Direct Line host when that URL is empty. The constructor prepares a
 * Retrofit builder, with a base URL ending in a slash and a Gson converter, and an OkHttp builder
 * whose interceptors depend on whether the app is debuggable. Each createService call builds an
 * OkHttp client from that builder and a Retrofit instance on top of it.
 */
package bot.directline

import android.content.Context
import android.content.pm.ApplicationInfo
import app.SessionFacade
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.get
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class DirectLineClient(directLineBotFrameworkEndpoint: String = SessionFacade.getAuraDirectLineUrl().ifEmpty { "https://directline.botframework.com" }) :
    KoinComponent {
    private var retrofit: Retrofit.Builder
    private val okHttpClient: OkHttpClient.Builder

    // A getter, so each read calls createGson again; init reads it once.
    private val gsonConverterFactory: GsonConverterFactory
        get() = GsonConverterFactory.create(
            createGson()
        )

    private fun createHttpClient(profilerActive: Boolean): OkHttpClient.Builder {
        val okHttpClientBuilder = createHttpClientBuilder()

        // Body-level logging is used only in debuggable builds; other builds get Level.NONE.
        okHttpClientBuilder.addInterceptor(
            createLogger(if (isDebugBuild()) logLevel else HttpLoggingInterceptor.Level.NONE)
        )
        okHttpClientBuilder.addInterceptor(createAcceptJsonInterceptor())

        // init passes the debuggable check here, so the profiler is added only in debuggable
        // builds.
        if (profilerActive) {
            okHttpClientBuilder.addInterceptor(createProfilerInterceptor())
        }

        return okHttpClientBuilder
    }

    init {
        @Suppress("NAME_SHADOWING") val directLineBotFrameworkEndpoint = directLineBotFrameworkEndpoint
        // Retrofit needs a base URL that ends with a slash
        val correctEndpoint = if (!directLineBotFrameworkEndpoint.endsWith("/"))
            "$directLineBotFrameworkEndpoint/"
        else
            directLineBotFrameworkEndpoint

        retrofit = Retrofit.Builder()
            .baseUrl(correctEndpoint)
            .addConverterFactory(gsonConverterFactory)

        okHttpClient = createHttpClient(isDebugBuild())
    }

    // Tests the FLAG_DEBUGGABLE bit of the Context that Koin resolves, so Koin must already hold a
    // Context when this class is constructed.
    private fun isDebugBuild() : Boolean {
        return (get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
    // build() is called on the shared builders on every call, so each service gets its own
    // OkHttpClient instance with the same interceptors.
    fun <S> createService(serviceClass: Class<S>): S {
        return this.retrofit
            .client(this.okHttpClient.build())
            .build()
            .create(serviceClass)
    }

    companion object {
        private val logLevel = HttpLoggingInterceptor.Level.BODY
    }
}
