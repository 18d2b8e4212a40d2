package app.analytics8

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import org.koin.core.KoinComponent

internal class AnalyticsTrackerImpl(
    private val analyticsRepository: app.analytics7.AnalyticsTracker
) : AnalyticsTracker, KoinComponent {

    /**
     * Null events are dropped; the others go to the analytics7 tracker.
     */
    override fun track(event: AnalyticsEvent?) {
        event?.let { analyticsRepository.trackEvent(it) }
    }

    override fun trackAll(events: List<AnalyticsEvent>) {
        analyticsRepository.trackEvents(events)
    }

}
