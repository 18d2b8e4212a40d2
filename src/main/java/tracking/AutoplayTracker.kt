package tracking

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import services.ServiceLocator

/** Reports to analytics that the home player started playing on its own (autoplay). */
object AutoplayTracker {

    fun track() = ServiceLocator.track(
        AnalyticsEventBuilder()
            .setEvent(AnalyticsEvent2.PLAYER_PLAY)
            .setEventName(AnalyticsEvent.AUTOPLAY)
            .build()
    )
}
