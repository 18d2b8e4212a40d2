package app.http

import app.player.util.identity
import okhttp3.OkHttpClient

/**
 * The last step in building the app's OkHttp clients (NetworkModule4 calls it as identity()): the
 * builder comes back as the caller configured it, for any value of [enabled].
 */
object ClientConfigurer {
    fun configure(builder: OkHttpClient.Builder, enabled: Boolean): OkHttpClient.Builder = builder.identity()
}
