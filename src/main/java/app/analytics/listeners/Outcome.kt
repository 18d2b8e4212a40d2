/*
 * Closed set of three stateless results: empty, loaded or failed.
 */
package app.analytics.listeners

sealed class Outcome {
    object Empty : Outcome()
    object Loaded : Outcome()
    object Failed : Outcome()
}
