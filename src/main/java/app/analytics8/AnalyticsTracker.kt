/*
 * Declares the contract for sending one analytics event or a list.
 */
package app.analytics8

import com.melvero.mca.gvpclient.model.param.AnalyticsEvent

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent?)
    fun trackAll(events: List<AnalyticsEvent>)

}
