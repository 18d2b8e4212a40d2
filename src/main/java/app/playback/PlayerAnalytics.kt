/*
 * Contract for player analytics used by playback code. The defaults let callers add an event with
 * no code or ad details, and split legacy `EventType` events from `AnalyticsEvent2` player events.
 */
package app.playback

import app.analytics3.AnalyticsEvent2
import com.melvero.mca.go.send2tv.models.AnalyticsSend2TVDevice
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.EventType

interface PlayerAnalytics {
    fun addEvent(eventType: EventType?, code: String = "", posAds: String? = null, nameAds: String? = null)
    fun sendZappingEvent(playableItem: PlayableItem, direction: String)
    fun sendNextEpisodeEvent()
    fun sendEvent(eventType: AnalyticsEventType)
    fun resetPlayState()
    fun sendSend2TVEvent(eventType: AnalyticsEventType, send2TVDevice: AnalyticsSend2TVDevice)
    fun sendStopEvent()
    fun clearState()
    fun sendItemSelectionEvent(playableItem: PlayableItem)
    fun sendPlayEvent()
    fun sendAnalyticsEvent(eventType: AnalyticsEvent2, posAds: String? = null, nameAds: String? = null)
}
