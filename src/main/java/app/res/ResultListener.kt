package app.res

/**
 * An interface that acts as a listener when an asynchronous operation that
 * returns a result has finished
 */
interface ResultListener<in T> {

    /**
     * Called when the operation has received its result
     */
    fun onResult(result: T)

}
