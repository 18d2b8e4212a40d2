package app.analytics

import com.melvero.mca.gvpclient.model.app.EPGType

/**
 * An AnalyticsEventProvider that can also build openScreen events.
 */
interface ScreenEventProvider : AnalyticsEventProvider {

    /** Build a standard openScreen event. */
    fun getOpenScreenEvent(screenName: String, section: String, epgType: EPGType? = null): AnalyticsEventData?
}
