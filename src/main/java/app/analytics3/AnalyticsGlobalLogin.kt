/*
 * Mutable login details; all five string fields default to empty.
 */
package app.analytics3

data class AnalyticsGlobalLogin(
    var userId: String = "",
    var subscriptionsFilter: String = "",
    var method: String = "",
    var errorCode: String = "",
    var errorDescription: String = ""
)
