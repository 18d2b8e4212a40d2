/*
 * Helpers that build the Direct Line HTTP stack: an OkHttp builder with timeouts, a Gson instance
 * with custom deserializers for the bot model types, and the interceptors that DirectLineClient
 * adds on top. Each call returns a new object, so every caller gets its own builder or
 * interceptor.
 */
package bot.directline

import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor
import com.melvero.mca.aura.model.Attachment
import com.melvero.mca.aura.model.AuraCustomData
import com.melvero.mca.aura.model.Conversation
import com.melvero.mca.aura.model.TokenInfo
import com.melvero.mca.aura.model.deserializer.AttachmentDeserializer
import com.melvero.mca.aura.model.deserializer.AuraCustomDataDeserializer
import com.melvero.mca.aura.model.deserializer.ConversationDeserializer
import com.melvero.mca.aura.model.deserializer.TokenDeserializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal fun createHttpClientBuilder(): OkHttpClient.Builder {
    val httpClientBuilder = OkHttpClient.Builder()
    // The same 10-second value is used for the connect, read and write timeouts.
    val connectionTimeoutMilliseconds = 10000L

    httpClientBuilder.connectTimeout(connectionTimeoutMilliseconds, TimeUnit.MILLISECONDS)
    httpClientBuilder.readTimeout(connectionTimeoutMilliseconds, TimeUnit.MILLISECONDS)
    httpClientBuilder.writeTimeout(connectionTimeoutMilliseconds, TimeUnit.MILLISECONDS)

    return httpClientBuilder
}

internal fun createGson(): Gson {
    val gsonBuilder = GsonBuilder()
    // Dates are parsed with milliseconds and a numeric zone offset, for example
    // 2020-01-02T03:04:05.678+0000.
    gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    // Each adapter takes over parsing for exactly its registered class; every other type uses
    // Gson's default reflection.
    gsonBuilder.registerTypeAdapter(Attachment::class.java, AttachmentDeserializer())
    gsonBuilder.registerTypeAdapter(AuraCustomData::class.java, AuraCustomDataDeserializer())
    gsonBuilder.registerTypeAdapter(TokenInfo::class.java, TokenDeserializer())
    gsonBuilder.registerTypeAdapter(Conversation::class.java, ConversationDeserializer())

    return gsonBuilder.create()
}

internal fun createAcceptJsonInterceptor(): Interceptor {
    // Adds the headers to every request that passes through the chain; addHeader appends, so a
    // request that already carries one of them ends up with it twice.
    return Interceptor { chain ->
        chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("JsonContent-Type", "application/json")
                .build()
        )
    }
}

/**
 * The level decides how much of each request and response is logged; NONE turns logging off.
 */
internal fun createLogger(levelLogger: HttpLoggingInterceptor.Level): HttpLoggingInterceptor {
    val defaultLogger = HttpLoggingInterceptor()

    defaultLogger.level = levelLogger
    return defaultLogger
}

internal fun createProfilerInterceptor(): OkHttpProfilerInterceptor {
    return OkHttpProfilerInterceptor()
}
