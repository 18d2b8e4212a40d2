package app.analytics7

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent

/**
 * Orchestrates the sending of analytics events
 */
interface AnalyticsTracker {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun loadState()

    fun setEnabled(enabled: Boolean)

    fun trackEvent(event: AnalyticsEvent)

    fun trackEvents(events: List<AnalyticsEvent>)
}
