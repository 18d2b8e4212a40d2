/*
 * Network helpers: applyParameters appends query pairs to a request's URL, and isNetworkAvailable
 * checks which transports the active network has.
 */
package app.util

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.HttpUrl
import okhttp3.Request

fun Request.Builder.applyParameters(request: Request, parameters: List<Pair<String, String>>): Request.Builder {
    val httpUrlBuilder: HttpUrl.Builder = request.url.newBuilder()
    parameters.forEach {
        // addQueryParameter adds rather than replaces, so a name already in the URL ends up there
        // twice.
        httpUrlBuilder.addQueryParameter(it.first, it.second)
    }
    return url(httpUrlBuilder.build())
}

@SuppressLint("MissingPermission")
private fun ConnectivityManager.getActiveCapabilities(): NetworkCapabilities? =
    activeNetwork?.let(this::getNetworkCapabilities)

@SuppressLint("MissingPermission")
fun ConnectivityManager.isNetworkAvailable(): Boolean {
    // No active network, or no capabilities for it, counts as offline.
    val activeCaps = getActiveCapabilities() ?: return false

    // Only wifi, cellular and ethernet count; a network with none of these three transports gives
    // false.
    return activeCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        activeCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        activeCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
