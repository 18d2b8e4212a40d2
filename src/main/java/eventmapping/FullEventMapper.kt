/*
 * Sends each global analytics event to a provider chosen by its eventType and returns the list
 * that provider builds. createHandler is one when expression that makes a new provider on every
 * call, so no provider state carries over between events. Many constructors receive the connection
 * state monitor held by this mapper; the rest take no arguments. mapEvent is the only entry point:
 * it picks the handler and calls buildEvents with the same global event. Types with no branch, and
 * a null type, produce an empty list rather than an error.
 */
package eventmapping

import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEventProvider
import app.analytics.ChannelEvents
import app.analytics.ChapterEventMapper
import app.analytics.ConfigurationTracker
import app.analytics.ContentActionTracker
import app.analytics.ContentDetailTracker
import app.analytics.ContentsSectionProvider
import app.analytics.CowatchTracker
import app.analytics.OptionsEventMapper
import app.analytics.EpgScreenTracker
import app.analytics.EpgViewEventMapper
import app.analytics.ExternalPlayEventMapper
import app.analytics.HomeScreenEventMapper
import app.analytics.HomezoneContentEventMapper
import app.analytics.HomezonePlayEventMapper
import app.analytics.HomeSectionProvider
import app.analytics.InternalShareTracker
import app.analytics.LoginErrorEventMapper
import app.analytics.LoginScreenEventMapper
import app.analytics.ModifyProfileTracker
import app.analytics.NetworkHomeEvents
import app.analytics.PanicEvents
import app.analytics.PlaylistEvents
import app.analytics.RecordingOptionsEvents
import app.analytics.RegistrationTracker
import app.analytics.EventNameTracker
import app.analytics.SearchTracker
import app.analytics.WatchListEvents
import app.analytics.SeasonTracker
import app.analytics.SelectContentTracker
import app.analytics.SessionEventMapper
import app.analytics.ShareLinkEventMapper
import app.analytics.ShareReceivedTracker
import app.analytics.SubscriptionDetailTracker
import app.analytics.SubscriptionsSectionProvider
import app.analytics.ZappingEventMapper
import app.analytics.AddProfileEvents
import analytics2.DownloadContentTracker
import analytics2.DownloadDeleteTracker
import analytics2.DownloadFailedTracker
import analytics2.DownloadOptionsTracker
import analytics2.DownloadRetryTracker
import app.analytics2.EventTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsGlobalEvent
import app.analytics.events.AddToCartEvent
import app.analytics.events.CheckoutEvent
import app.analytics.events.HomeEvent
import app.analytics.events.PurchaseEvent
import app.analytics.events.PurchaseFailedEvent
import app.analytics.events.SubscriptionAddToCartEvent
import app.analytics.events.SubscriptionBeginCheckoutEvent
import app.analytics.events.SubscriptionBeginEvent
import app.analytics.events.SubscriptionCancelEvent
import app.analytics.events.SubscriptionCancelFailedEvent
import app.analytics.events.SubscriptionCancelSuccessEvent
import app.analytics.events.SubscriptionPurchaseEvent
import app.analytics.events.SubscriptionPurchaseFailedEvent
import app.tracking.filter.FilterApplyTracker
import app.tracking.filter.FilterOpenTracker
import app.connectivity.ConnectionStateMonitor
import java.util.Objects

/**
 * The monitor is stored once and never replaced, so every connection-aware provider this mapper
 * creates receives this same instance.
 */
class FullEventMapper(private val connectionStateMonitor: ConnectionStateMonitor) : EventMapper {

    /**
     * The parameter is nullable because eventType may be null; a null subject matches no constant
     * and lands in the else branch. To support a new type, add a branch here, since without one
     * the type maps to an empty list.
     */
    private fun createHandler(eventType: AnalyticsEvent2?): AnalyticsEventProvider? {
        return when (eventType) {
            AnalyticsEvent2.LOGIN_OK -> LoginScreenEventMapper(connectionStateMonitor)
            AnalyticsEvent2.INIT -> HomeSectionProvider(connectionStateMonitor)
            AnalyticsEvent2.USER_PROPERTIES -> SessionEventMapper(connectionStateMonitor)
            AnalyticsEvent2.LOGIN_KO -> LoginErrorEventMapper(connectionStateMonitor)
            AnalyticsEvent2.REGISTRATION -> RegistrationTracker(connectionStateMonitor)
            // Unlike the login and registration providers around it, this one is built without the
            // monitor.
            AnalyticsEvent2.RESET_CREDENTIALS -> EventNameTracker()
            AnalyticsEvent2.PANIC -> PanicEvents(connectionStateMonitor)
            AnalyticsEvent2.HOME -> HomeScreenEventMapper(connectionStateMonitor)
            AnalyticsEvent2.SEARCH -> SearchTracker(connectionStateMonitor)
            AnalyticsEvent2.CATCHUP -> NetworkHomeEvents(connectionStateMonitor)
            AnalyticsEvent2.CHANNEL -> ChannelEvents(connectionStateMonitor)
            AnalyticsEvent2.PLAYLIST -> PlaylistEvents(connectionStateMonitor)
            AnalyticsEvent2.DETAIL -> ContentDetailTracker(connectionStateMonitor)
            // EPG_INTERACTION and EPG_ACTION use monitor-free providers, while the EPG screen
            // types below use EpgScreenTracker with the monitor.
            AnalyticsEvent2.EPG_INTERACTION -> EpgViewEventMapper()
            // EPG and EPG_NON_OTT share one branch and so one provider class; DefaultEventMapper
            // sends EPG_NON_OTT to NonOttBrowseEvents instead, so the same event yields different
            // data depending on which mapper is used.
            AnalyticsEvent2.EPG,
            AnalyticsEvent2.EPG_NON_OTT -> EpgScreenTracker(connectionStateMonitor)
            AnalyticsEvent2.EPG_ACTION -> OptionsEventMapper()
            AnalyticsEvent2.MY_TV -> ContentsSectionProvider(connectionStateMonitor)
            AnalyticsEvent2.MY_TV_OPTIONS -> WatchListEvents()
            AnalyticsEvent2.MY_TV_ACTION -> RecordingOptionsEvents()
            AnalyticsEvent2.CONFIGURATION -> ConfigurationTracker(connectionStateMonitor)
            // Each download-related type maps to a provider from the analytics2 package that is
            // built with no arguments.
            AnalyticsEvent2.DOWNLOADS -> DownloadContentTracker()
            AnalyticsEvent2.DOWNLOADS_FAILED -> DownloadFailedTracker()
            AnalyticsEvent2.DOWNLOADS_OPTIONS -> DownloadOptionsTracker()
            AnalyticsEvent2.DOWNLOADS_RETRY -> DownloadRetryTracker()
            AnalyticsEvent2.DOWNLOADS_REMOVE -> DownloadDeleteTracker()
            AnalyticsEvent2.SEASON_CHANGE -> SeasonTracker(connectionStateMonitor)
            AnalyticsEvent2.EPISODE -> ChapterEventMapper(connectionStateMonitor)
            AnalyticsEvent2.CONTENT_ACTIONS -> ContentActionTracker()
            AnalyticsEvent2.MY_SUBSCRIPTIONS -> SubscriptionsSectionProvider(connectionStateMonitor)
            AnalyticsEvent2.DETAIL_SUBSCRIPTION -> SubscriptionDetailTracker(connectionStateMonitor)
            // Each PURCHASE_TVOD step has its own event class built without the monitor, and the
            // PURCHASE_SVOD branches that follow work the same way.
            AnalyticsEvent2.PURCHASE_TVOD_INIT -> HomeEvent()
            AnalyticsEvent2.PURCHASE_TVOD_ADD_TO_CART -> AddToCartEvent()
            AnalyticsEvent2.PURCHASE_TVOD_PAYMENT -> CheckoutEvent()
            AnalyticsEvent2.PURCHASE_TVOD_RESULT_OK -> PurchaseEvent()
            AnalyticsEvent2.PURCHASE_TVOD_RESULT_KO -> PurchaseFailedEvent()
            AnalyticsEvent2.PURCHASE_SVOD_INIT -> SubscriptionBeginEvent()
            AnalyticsEvent2.PURCHASE_SVOD_ADD_TO_CART -> SubscriptionAddToCartEvent()
            AnalyticsEvent2.PURCHASE_SVOD_PAYMENT -> SubscriptionBeginCheckoutEvent()
            AnalyticsEvent2.PURCHASE_SVOD_RESULT_OK -> SubscriptionPurchaseEvent()
            AnalyticsEvent2.PURCHASE_SVOD_RESULT_KO -> SubscriptionPurchaseFailedEvent()
            // Cancellation has one constant for the attempt and one for each outcome, each mapped
            // to a distinct class, so the attempt and its result are translated separately.
            AnalyticsEvent2.PURCHASE_SVOD_CANCEL -> SubscriptionCancelEvent()
            AnalyticsEvent2.PURCHASE_SVOD_CANCEL_OK -> SubscriptionCancelSuccessEvent()
            AnalyticsEvent2.PURCHASE_SVOD_CANCEL_KO -> SubscriptionCancelFailedEvent()
            // Both filter types use monitor-aware trackers from the tracking.filter package.
            AnalyticsEvent2.FILTER_OPEN -> FilterOpenTracker(connectionStateMonitor)
            AnalyticsEvent2.FILTER -> FilterApplyTracker(connectionStateMonitor)
            // These three player types reuse one EventTracker class and differ only in the string
            // passed to its constructor. PlayerEventMapper handles PLAYER_PLAY with
            // PlayEventMapper instead.
            AnalyticsEvent2.PLAYER_PLAY -> EventTracker("contenido_play")
            AnalyticsEvent2.PLAYER_STOP -> EventTracker("contenido_stop")
            AnalyticsEvent2.PLAYER_ERROR -> EventTracker("contenido_error")
            AnalyticsEvent2.PLAYER_ZAPPING -> ZappingEventMapper()
            AnalyticsEvent2.PLAYER_EXTERNAL_PLAY -> ExternalPlayEventMapper()
            AnalyticsEvent2.CLICK -> SelectContentTracker(connectionStateMonitor)
            AnalyticsEvent2.PROFILES_ADD_PROFILE -> AddProfileEvents()
            AnalyticsEvent2.PROFILES_MODIFY_PROFILES -> ModifyProfileTracker()
            AnalyticsEvent2.SHARE_EXTERNAL -> ShareReceivedTracker()
            AnalyticsEvent2.SHARE_INTERNAL -> InternalShareTracker()
            AnalyticsEvent2.SHARE_LINK -> ShareLinkEventMapper()
            AnalyticsEvent2.HOME_ZONE -> HomezoneContentEventMapper()
            AnalyticsEvent2.HOME_ZONE_PLAYER -> HomezonePlayEventMapper()
            AnalyticsEvent2.COWATCHING -> CowatchTracker()

            else -> {
                // Unsupported event types produce no events
                Objects.toString(eventType)
                // Returning null instead of throwing is what lets mapEvent fall back to an empty
                // list for unmapped types.
                null
            }
        }
    }

    override fun mapEvent(globalEvent: AnalyticsGlobalEvent): List<AnalyticsEventData> {
        // Example: an event with eventType SEARCH builds a new SearchTracker with the monitor and
        // returns its buildEvents result. With a null eventType, createHandler returns null, the
        // safe call is skipped and the elvis returns emptyList().
        return createHandler(globalEvent.eventType)?.buildEvents(globalEvent) ?: emptyList()
    }
}
