package app.res

import app.error.ApiException

/**
 * A callback for an asynchronous operation: [onSuccess] with its result, or [onError] with the error.
 */
interface ResultCallback<in T> {

    fun onSuccess(result: T)

    fun onError(error: ApiException)
}
