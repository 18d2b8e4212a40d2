package com.lordalin.video.stv.playback

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.lordalin.video.stv.helper.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

object RedirectResolver {
    private val TAG = RedirectResolver::class.java.simpleName

    /**
     * Any 3xx code counts as a redirect.
     */
    private val REDIRECT_RANGE = 300..399

    /**
     * Follows HTTP redirects of the given URL.
     *
     * @param source
     * An HTTP URL that you want to connect with.
     * @return
     * The final URL after all redirects, or the last URL reached if a request fails.
     */
    fun resolveFinalUrl(source: String?): String? {
        var source = source
        var conn: HttpURLConnection? = null

        try {
            Logger.log(TAG, "[getFinalUrl] source: $source")

            // A null or malformed source throws MalformedURLException, an IOException, and is
            // returned as given.
            conn = FirebasePerfUrlConnection.instrument(URL(source).openConnection()) as HttpURLConnection
            conn.instanceFollowRedirects = false // Redirects are followed manually below
            with(conn) {
                // Each hop gets its own timeouts, so one hop can take up to 10 s.
                readTimeout = 5_000
                connectTimeout = 5_000
            }

            // Reading responseCode sends the request; with automatic following off it reports the
            // 3xx itself.
            if (conn.isRedirect()) {
                val location = conn.getHeaderField("Location")
                Logger.log(TAG, "url redirected: $location")

                source = resolveFinalUrl(location?.let { URL(conn.url, it).toString() })
            } else {
                Logger.log(TAG, "url final: $source")
            }
        } catch (e: SocketTimeoutException) {
            Logger.warn(TAG, "SocketTimeoutException ${e.message}")
        } catch (e: IOException) {
            Logger.warn(TAG, "IOException ${e.message}")
        } finally {
            // getInputStream throws for error responses; the helper only logs that.
            conn?.closeInputStream()
        }
        return source // the final URL
    }

    private fun HttpURLConnection.closeInputStream() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            Logger.log(TAG, "conn.inputStream IOException ${e.message}")
        }
    }

    private fun HttpURLConnection.isRedirect(): Boolean {
        return responseCode in REDIRECT_RANGE
    }
}
