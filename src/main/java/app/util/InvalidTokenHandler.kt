package app.util

import java.io.IOException

/**
 * Ends a call whose response reports an invalid profile token (status 324, or an expired BFF session): the request
 * fails with an IOException instead of handing the response on.
 */
object InvalidTokenHandler {
    fun <T> throwOnInvalidProfileToken(): T = throw IOException("Invalid profile token")
}
