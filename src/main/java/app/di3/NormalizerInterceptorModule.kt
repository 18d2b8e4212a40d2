/*
 * Registers a single Jackson ObjectMapper, a Jackson converter factory built on it, a named
 * params-normalizing interceptor, and a Retrofit builder factory that takes a base URL parameter.
 */
package app.di3

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.melvero.mca.gvpclient.di.readingKeyNames
import catalog.search2.UserAgentInterceptor as ParamsNormalizerInterceptor
import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object NormalizerInterceptorModule : ModuleDefinition {

    val qualifier = named("NAMED_PARAMS_NORMALIZER_INTERCEPTOR")

    // The phone also loads the gvpclient modules (startup.Initializer) first, which register the same
    // mapper, converter factory and Retrofit builder; these replace them.
    override fun module(): Module = org.koin.dsl.module(override = true) {
        single { ObjectMapper().readingKeyNames().registerModule(KotlinModule()) }
        // A factory, so each resolution gets a new converter factory wrapping the one shared
        // mapper.
        factory<Converter.Factory> { JacksonConverterFactory.create(get()) }

        single<Interceptor>(qualifier) {
            ParamsNormalizerInterceptor()
        }

        factory { (url: String) ->
            val baseUrl = if (!url.endsWith("/")) "$url/" else url
            // Returned unbuilt, so callers can add a client or other settings before build().
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(get())
        }
    }
}
