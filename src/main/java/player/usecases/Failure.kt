/*
 * Wraps an optional ApiException as a failure, optionally tagged with the name of the failed
 * request.
 */
package player.usecases

import app.error.ApiException

@Suppress("SealedClassInheritor")
sealed class Failure(val exception: ApiException?) {
    class SimpleFailure(exception: ApiException?) : Failure(exception)
    class NamedRequestFailure(exception: ApiException?, val requestName: String) :
        Failure(exception)
}
