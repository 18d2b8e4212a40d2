/*
 * Mutable analytics record for one subscription; every field defaults to zero, false or an empty
 * string.
 */
package app.analytics3

data class AnalyticsGlobalSubscription (
    var id: Int = 0,
    var name: String = "",
    var subscriptionCategory: String = "",
    var price: Float = 0f,
    var purchaseButton: Boolean = false,
    var subscribed: Boolean = false,
    var numberOfChannels: Int = 0,
    var errorCode: String = "",
    var errorDescription: String = "",
    var deeplinkingURL: String = ""
)
