/*
 * Declares a single synchronous, non-suspending setter for an integer limit.
 */
package app.preferences4

interface SetRetryLimitUseCase {
    fun setRetryLimit(limit: Int)
}
