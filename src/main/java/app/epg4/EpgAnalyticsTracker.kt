/*
 * Sends EPG analytics events by two routes. Most methods build an event with
 * AnalyticsEventBuilder, which sets an event type and sometimes an EPG payload, and pass it to the
 * injected analyticsGlobal. Day browse, browse mode and visible channel tracking call the static
 * AnalyticsTracker instead. The two time-based methods measure their constraint against
 * SessionFacade server time. No state is kept between calls, so the methods can be called in any
 * order.
 */
package app.epg4

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsGlobalEpg
import app.breadcrumb.AnalyticsGlobal
import category.ContentCategory
import app.display.isSameDay
import app.error.ApiException
import app.SessionFacade
import com.melvero.mca.gvpclient.model.app.EPGType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import org.koin.core.KoinComponent

    class EpgAnalyticsTracker(private val analyticsGlobal: AnalyticsGlobal) : KoinComponent {

        /**
         * channel may be null and paytvError defaults to null; both go unchanged to
         * setEpgFromChannel together with actionType.
         */
        fun trackEpgAction(
            actionType: String,
            channel: LiveChannel?,
            paytvError: ApiException? = null
        ) {
            analyticsGlobal.track(
                AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.EPG_ACTION)
                    .setEpgFromChannel(actionType, channel, paytvError)
                    .build()
            )
        }

        fun trackEpgView(epgType: EPGType) {
            analyticsGlobal.track(
                AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.EPG)
                    .setEpg(AnalyticsGlobalEpg(epgType))
                    .build()
            )
        }

        fun trackNonOttEpg() {
            analyticsGlobal.track(
                AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.EPG_NON_OTT)
                    .build()
            )
        }

        /**
         * Only the action and label are given to the EPG payload, and they are passed by name.
         */
        fun trackEpgInteraction(eventAction: String, eventLabel: String) {
            analyticsGlobal.track(
                AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.EPG_INTERACTION)
                    .setEpg(AnalyticsGlobalEpg(eventAction = eventAction, eventLabel = eventLabel))
                    .build()
            )
        }

        /**
         * Tracks filtering day browse in EPG
         */
        fun trackEpgDayBrowse(epgCategory: ContentCategory?, constraint: Long) {
            // Difference in whole days (86400 seconds) between the constraint and the server time
            val lastDayDiff = (constraint - SessionFacade.getServerTime()) / 86400L
            // Division truncates toward zero: a constraint 2 days and 3 hours past server time
            // gives 2, and one 3 hours behind gives 0. A null category is sent as the text "null"
            // by the string template.
            AnalyticsTracker.trackEpgGenreFilter(lastDayDiff.toInt(), "$epgCategory")
        }

        /**
         * Tracks browse epg mode
         */
        fun trackBrowseEpgMode(constraint: Long) {
            // Any constraint that isSameDay does not match to the server day, whether past or
            // future, is reported as upcoming.
            val isNow = isSameDay(constraint, SessionFacade.getServerTime())

            AnalyticsTracker.trackEvent(if (isNow) AnalyticsEventType.BROWSE_EPG_NOW_LIVE
            else AnalyticsEventType.BROWSE_EPG_UPCOMING)
        }

        /**
         * Tracks the epg filters open
         */
        fun trackFilterOpen() {
            analyticsGlobal.track(
                AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.FILTER_OPEN)
                    .build()
            )
        }

        /**
         * Tracks visible IDs in EPG on screen
         */
        fun trackVisibleChannels(visibleChannelIds: List<Long>) {
            // The list is forwarded unchanged, in its order and with any duplicates.
            AnalyticsTracker.trackChannelsEpg(visibleChannelIds)
        }
    }
