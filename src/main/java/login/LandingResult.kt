/*
 * Two-way outcome of the landing image preload: success or failure.
 */
package login

sealed class LandingResult {
    object Success : LandingResult()

    object Failure : LandingResult()
}
