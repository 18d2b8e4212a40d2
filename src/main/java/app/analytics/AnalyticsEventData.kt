package app.analytics

import app.analytics.events.AnalyticsPurchaseInAppData

/**
 * Represents a single analytics event.
 *
 * Each AnalyticsEventProvider builds a list of these.
 */
data class AnalyticsEventData(
    val eventName: String? = null,
    val params: Map<String, Any?>? = null,
    val userId: String? = null,
    val screenName: String? = null,
    val userProperties: Map<String, Any?>? = null,
    val purchaseInApp: AnalyticsPurchaseInAppData? = null,
)
