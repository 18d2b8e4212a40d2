package app.res

import app.error.ApiException

/**
 * An interface that acts as a callback when an asynchronous operation that
 * returns a paged list have finished
 */
interface PagedListCallback<T> {

    /**
     * The operation was successful
     */
    fun onPageLoaded(items: List<T>, count: Int, offset: Int, limit: Int)

    /**
     * An error occurred during the operation
     */
    fun onError(error: ApiException)

}
