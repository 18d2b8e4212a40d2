package app.res

import app.error.ApiException

/**
 * An interface that acts as a callback when an asynchronous operation that
 * returns a result have finished
 */
interface ResultCallback2<in T> {

    /**
     * The operation was successful
     */
    fun onResult(result: T)

    /**
     * An error occurred during the operation
     */
    fun onError(error: ApiException)

}
