/*
 * Holds only an event name, which is empty by default.
 */
package app.analytics3

data class AnalyticsGlobalCredentialReset(
    val eventName: String = ""
)
