/*
 * Turns detail-screen actions into analytics. Most methods build one event with
 * AnalyticsEventBuilder and pass it to the injected AnalyticsGlobal, while the others call
 * AnalyticsTracker directly. Two fields keep state across calls. startTime is set by
 * startPlayback, then read and cleared by the report methods. pendingItem holds the last item
 * given to openDetail. A report therefore goes out only when a startPlayback came before it and no
 * report has cleared the start time since.
 */
package app.detail.actions2

import androidx.appcompat.app.AppCompatActivity
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFSubscription
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import com.melvero.mca.gvpclient.model.type.MovieType
import app.SessionFacade
import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsEvent2
import app.analytics3.toAnalyticsPlayableItem
import app.breadcrumb.AnalyticsGlobal
import app.log2.PayTvLogger
import app.settings.SettingsDestination
import app.util.QueryParams
import app.extensions.parseToLong
import kotlinx.coroutines.CoroutineScope

class DefaultBffActions(
    private val activity: AppCompatActivity?,
    private val analyticsGlobal: AnalyticsGlobal,
    private val scope: CoroutineScope,
) : BffActions {

    /**
     * Zero means no measurement is open; both report methods require a positive value.
     */
    private var startTime: Long = 0L
    /**
     * The item is remembered so that openDetail(null) can resend the detail event for the last
     * item it was given.
     */
    private var pendingItem: BFFItem? = null

    override fun reportPlaybackEnd(contentPid: String, requestId: String) {
        val longEntityId = contentPid.parseToLong()

        // Both values must be positive. For example, with startTime back at 0 after an earlier
        // report, or a pid that parses to 0, only a debug line is logged.
        if (startTime > 0 && longEntityId > 0) {
            // This reports through trackDetailLoadError, passing the span from startTime to the
            // current session time.
            AnalyticsTracker.trackDetailLoadError(
                true,
                longEntityId,
                requestId,
                startTime,
                SessionFacade.currentTimeMillis(),
            )
            // The start time is cleared so that a second report for the same start is dropped.
            startTime = 0L
        } else {
            PayTvLogger.d { "reportPlaybackEnd skipped: startTime=$startTime, entityId=$longEntityId" }
        }
    }

    override fun openHomeZone(bffItem: BFFItem, enabledItem: BFFItem?) {
        // Only the item and the enabled item are set; the three middle builder arguments are
        // passed as null.
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.HOME_ZONE)
                .setBffVodItem(bffItem, null, null, null, enabledItem)
                .build(),
        )
    }

    override fun addToCart(bffItem: BFFItem, priceItem: PriceItem) {
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_TVOD_ADD_TO_CART)
                .setBffVodItem(bffItem, priceItem)
                .build(),
        )
    }

    override fun startSubscriptionPurchase(subscription: BFFSubscription) {
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_INIT)
                .setBffSubscription(subscription)
                .build(),
        )
    }

    override fun changeSeason(seasonItem: SeasonItem, title: String) {
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.SEASON_CHANGE)
                .setSeason(seasonItem, title)
                .build(),
        )
    }

    override fun playExternal(pid: String, externalPlayer: String?) {
        // The pid feeds the catch-up tracker twice, once parsed into an id and once mapped to a
        // movie type. After that, the external player string goes out as the deeplink URL of a
        // separate event.
        AnalyticsTracker.trackCatchupPlay(
            QueryParams.parsePid(pid),
            MovieType.fromPid(pid),
        )
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PLAYER_EXTERNAL_PLAY)
                .setDeeplinkingUrl(externalPlayer)
                .build(),
        )
    }

    override fun playLiveSchedule(liveSchedule: LiveSchedule, liveChannel: LiveChannel, isCatchup: Boolean) {
        AnalyticsTracker.trackAddRecording(
            liveSchedule,
            liveChannel,
            isCatchup,
            scope,
        )
    }

    override fun openDetail(item: BFFItem?) {
        // A non-null argument replaces the remembered item, and a null one keeps it. So
        // openDetail(A) followed by openDetail(null) sends DETAIL for A twice, and a first call
        // with null sends nothing.
        item?.let { pendingItem = it }
        // When build() returns null, no event is sent.
        pendingItem?.let { currentItem ->
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.DETAIL)
                .setActivity(activity)
                .setBffVodItem(currentItem)
                .build()
                ?.let { analyticsGlobal.sendEvent(it) }
        }
    }

    override fun startTvodPurchase(bffItem: BFFItem) {
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_TVOD_INIT)
                .setBffVodItem(bffItem)
                .build(),
        )
    }

    override fun playContent(playableItem: PlayableItem) {
        playableItem.toAnalyticsPlayableItem()
        AnalyticsTracker.trackMoviePlay(playableItem)
    }

    override fun performContentAction(actionType: SettingsDestination, bffItem: BFFItem) {
        analyticsGlobal.sendEvent(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.CONTENT_ACTIONS)
                .setActivity(activity)
                .setBffVodItem(bffItem)
                .setAction(actionType)
                .build(),
        )
    }

    override fun scheduleRecording(pvrRecordingSchedule: PVRRecordingSchedule, liveChannel: LiveChannel, all: Boolean) {
        AnalyticsTracker.trackCancelPvrRecording(
            pvrRecordingSchedule,
            liveChannel,
            all,
            scope,
        )
    }

    override fun startPlayback(contentPid: String) {
        // The value is stored before tracking so that the start event and a later report share the
        // same timestamp.
        startTime = SessionFacade.currentTimeMillis()
        AnalyticsTracker.trackDetailLoadStart(
            true,
            contentPid.parseToLong(),
            startTime,
        )
    }

    override fun openDetailWith(item: BFFItem?, relatedItem: BFFItem?) {
        // Unlike openDetail, a null item here is never replaced by the remembered one; the call
        // simply sends nothing.
        if (item == null) {
            return
        }

        AnalyticsEventBuilder()
            .setEvent(AnalyticsEvent2.DETAIL)
            .setActivity(activity)
            .setBffVodItem(item, seriesItem = relatedItem)
            .build()
            ?.let { analyticsGlobal.sendEvent(it) }
    }

    override fun reportSeriesPlaybackEnd(seriesId: Long, requestId: String) {
        // This uses the same guard and reset as reportPlaybackEnd, but it takes the series id
        // directly and sends a load success typed SERIES. When the guard fails, nothing is logged.
        if (startTime > 0 && seriesId > 0) {
            AnalyticsTracker.trackDetailLoadSuccess(
                true,
                seriesId,
                MovieType.SERIES,
                requestId,
                startTime,
                SessionFacade.currentTimeMillis(),
            )
            startTime = 0L
        }
    }

    companion object
}
