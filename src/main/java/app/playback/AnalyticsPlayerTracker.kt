/*
 * Sends player analytics through two channels: `AnalyticsTracker` static calls for `EventType`
 * values, and `AnalyticsEvent2` events built with `AnalyticsEventBuilder` and sent via
 * `analyticsGlobal`. `addEvent` picks the live or VOD path from `playerSession.isLiveItem()`, then
 * `dispatchEvent` filters each `AnalyticsEventType` against the last one recorded. The builder
 * channel filters only repeated or premature stops, tracked in `lastPlayerEventType`.
 * `playStarted` limits `sendPlayEvent` to one play per `resetPlayState`, and `clearState` empties
 * both last-event fields so the next session starts unfiltered.
 */
package app.playback

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal
import app.log2.PayTvLogger
import app.player.state.PlayerSession
import analytics.AnalyticsTracker
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.send2tv.models.AnalyticsSend2TVDevice
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.EventType
import com.melvero.mca.gvpclient.model.type.MediaType
import org.koin.core.KoinComponent

class AnalyticsPlayerTracker(
    private val analyticsGlobal: AnalyticsGlobal,
    private val playerSession: PlayerSession
) : PlayerAnalytics, KoinComponent {

    /**
     * Set by `sendPlayEvent` and cleared only by `resetPlayState`, so `PLAYER_PLAY` goes out at
     * most once between resets.
     */
    private var playStarted: Boolean = false
    /**
     * The last `AnalyticsEventType` that passed `dispatchEvent` or was sent by
     * `sendNextEpisodeEvent`; `shouldSendEvent` decides from it, and it is null after
     * `clearState`.
     */
    private var lastAnalyticsEvent: AnalyticsEventType? = null
    /**
     * The last `AnalyticsEvent2` actually handed to `analyticsGlobal`; only
     * `shouldSendPlayerEvent` reads it, to drop stops.
     */
    private var lastPlayerEventType: AnalyticsEvent2? = null

    /**
     * Session values are read inside the lambda, so they are fetched only when the event passes
     * the filter. The retry event uses `trackLiveEvent` with -1 and `UNKNOWN` content type and no
     * ad fields. Every other event goes through `trackLivePlayer` with the code and ad data.
     */
    private fun sendLiveEvent(eventType: EventType?, eventCode: String, posAds: String?, nameAds: String?) {
        dispatchEvent(eventType) {
            val trackId = playerSession.breadcrumb?.trackId
            val uxReference = playerSession.breadcrumb?.uxReference
            val liveChannel = playerSession.liveChannel
            val liveSchedule = playerSession.liveSchedule
            val liveStream = playerSession.liveStream
            if (eventType == AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY) {
                AnalyticsTracker.trackLiveEvent(
                    liveChannel,
                    liveSchedule,
                    AnalyticsEventType.BROWSE_RETRY_LIVE_PLAY,
                    -1,
                    AnalyticsContentType.UNKNOWN
                )
            } else {
                AnalyticsTracker.trackLivePlayer(
                    liveChannel, liveSchedule, liveStream,
                    trackId, uxReference, eventType,
                    eventCode, posAds, nameAds
                )
            }
        }
    }

    private fun sendVodEvent(eventType: EventType?, eventCode: String, posAds: String?) {
        // Without a playable item it returns before `dispatchEvent`, so the event is neither sent
        // nor recorded in `lastAnalyticsEvent`.
        val playableItem = playerSession.playableItem ?: return
        dispatchEvent(eventType) {
            val trackId = playerSession.breadcrumb?.trackId
            val uxReference = playerSession.breadcrumb?.uxReference
            val selectedMediaId = getSelectedMediaId()
            val positionSeconds = playerSession.positionSeconds
            // A trailer is never reported as downloaded, because `isDownloaded` excludes trailers.
            val isNotDownloaded = !playableItem.isDownloaded()
            if (eventType == AnalyticsEventType.BROWSE_RETRY_VOD_PLAY) {
                AnalyticsTracker.trackPlayableItemEvent(playableItem, AnalyticsEventType.BROWSE_RETRY_VOD_PLAY)
            } else {
                AnalyticsTracker.trackVodPlayerDefault(
                    eventCode, playableItem, selectedMediaId, positionSeconds,
                    trackId, uxReference, eventType, posAds, isNotDownloaded,
                    playableItem.mediaType
                )
            }
        }
    }

    /**
     * `PLAYER_PLAY` passes only as the first event or after an error. `PLAYER_RESUME` passes also
     * after `STOP` or `PAUSE`. `PLAYER_STOP` passes only if something was recorded and it was not
     * a stop. Example: `PLAY`, `PAUSE`, `RESUME`, `RESUME` sends the second `RESUME` nowhere,
     * since the last event is `RESUME`. Other types, and `EventType` values that are not
     * `AnalyticsEventType`, always pass.
     */
    private fun shouldSendEvent(eventType: EventType): Boolean {
        if (eventType is AnalyticsEventType) {
            when (eventType) {
                AnalyticsEventType.PLAYER_PLAY -> {
                    val lastEvent = lastAnalyticsEvent
                    return lastEvent == null || lastEvent.isError()
                }
                AnalyticsEventType.PLAYER_RESUME -> {
                    val lastEvent = lastAnalyticsEvent
                    return lastEvent == AnalyticsEventType.PLAYER_STOP ||
                            lastEvent == AnalyticsEventType.PLAYER_PAUSE ||
                            lastEvent == null || lastEvent.isError()
                }
                AnalyticsEventType.PLAYER_STOP -> {
                    val lastEvent = lastAnalyticsEvent
                    return lastEvent != null && lastEvent != AnalyticsEventType.PLAYER_STOP
                }
                else -> return true
            }
        }
        return true
    }

    /**
     * Only a stop is filtered: it is dropped when nothing has been sent yet or the last sent event
     * was already a stop.
     */
    private fun shouldSendPlayerEvent(eventType: AnalyticsEvent2?): Boolean {
        return if (eventType == AnalyticsEvent2.PLAYER_STOP) {
            lastPlayerEventType != null && lastPlayerEventType != AnalyticsEvent2.PLAYER_STOP
        } else {
            true
        }
    }

    /**
     * `retryCount` is used as an index into the session medias, so each retry reports the next
     * media's id. With 3 medias, `retryCount` 1 gives `medias[1].id`, and `retryCount` 3 (or
     * negative) gives 0.
     */
    private fun getSelectedMediaId(): Long {
        val medias = playerSession.getMedias()
        val retryCount = playerSession.retryCount
        return if (retryCount >= 0 && medias.size > retryCount) {
            medias[retryCount].id
        } else {
            0
        }
    }

    /**
     * Null events are dropped. The event is recorded only after the dispatcher runs, and only when
     * it is an `AnalyticsEventType`, so other `EventType` values never change the filter state.
     */
    private fun dispatchEvent(eventType: EventType?, dispatcher: () -> Unit) {
        if (eventType != null && shouldSendEvent(eventType)) {
            dispatcher()
            if (eventType is AnalyticsEventType) {
                lastAnalyticsEvent = eventType
            }
        }
    }

    override fun addEvent(eventType: EventType?, code: String, posAds: String?, nameAds: String?) {
        if (playerSession.isLiveItem()) {
            sendLiveEvent(eventType, code, posAds, nameAds)
        } else {
            sendVodEvent(eventType, code, posAds)
        }
    }

    /**
     * Zapping bypasses both filters and updates neither last-event field.
     */
    override fun sendZappingEvent(playableItem: PlayableItem, direction: String) {
        analyticsGlobal.send(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PLAYER_ZAPPING)
                .setPlayableItem(playableItem)
                .setZappingDirection(direction)
                .build()
        )
    }

    /**
     * Sends directly without `shouldSendEvent`, but still records the event, so later play, resume
     * and stop decisions see it as the last event.
     */
    override fun sendNextEpisodeEvent() {
        val mediaId = getSelectedMediaId()
        val eventType = AnalyticsEventType.PLAYER_NEXT_EPISODE
        val playableItem = playerSession.playableItem
        val positionSeconds = playerSession.positionSeconds
        val trackId = playerSession.breadcrumb?.trackId
        val uxReference = playerSession.breadcrumb?.uxReference
        AnalyticsTracker.trackVodPlay(
            playableItem, mediaId, positionSeconds, trackId, uxReference,
            eventType, playableItem?.mediaType
        )
        lastAnalyticsEvent = eventType
    }

    override fun sendEvent(eventType: AnalyticsEventType) {
        AnalyticsTracker.trackEvent(eventType)
    }

    /**
     * Clears only the play flag; the last-event fields keep their values.
     */
    override fun resetPlayState() {
        playStarted = false
    }

    override fun sendSend2TVEvent(eventType: AnalyticsEventType, send2TVDevice: AnalyticsSend2TVDevice) {
        val pid = playerSession.playableItem?.pid
        // `%s` renders a null pid as the text "null".
        val format = String.format("[sendSend2TVPlayerEvent] pid: %s device: %s", pid, send2TVDevice)
        PayTvLogger.d(format)
        AnalyticsTracker.trackSend2TvDevicePid(eventType, send2TVDevice, pid)
    }

    /**
     * Goes through `shouldSendPlayerEvent`, so a stop before any builder event, or right after
     * another stop, is dropped.
     */
    override fun sendStopEvent() {
        sendAnalyticsEvent(AnalyticsEvent2.PLAYER_STOP)
    }

    /**
     * After this, the next `PLAYER_PLAY` passes `shouldSendEvent` and a `PLAYER_STOP` is dropped
     * on both channels until something else is sent.
     */
    override fun clearState() {
        lastAnalyticsEvent = null
        lastPlayerEventType = null
    }

    override fun sendItemSelectionEvent(playableItem: PlayableItem) {
        AnalyticsTracker.trackMoviePlay(playableItem)
    }

    /**
     * `playStarted` becomes true even when `sendAnalyticsEvent` sent nothing, for example with no
     * live data and no playable item.
     */
    override fun sendPlayEvent() {
        if (!playStarted) {
            sendAnalyticsEvent(AnalyticsEvent2.PLAYER_PLAY)
        }
        playStarted = true
    }

    /**
     * Live data wins when both channel and schedule are set. Otherwise a playable item is sent
     * unless it is a trailer outside an embedded playlist. `lastPlayerEventType` changes only when
     * an event is actually sent.
     */
    override fun sendAnalyticsEvent(eventType: AnalyticsEvent2, posAds: String?, nameAds: String?) {
        if (!shouldSendPlayerEvent(eventType)) return

        val liveChannel = playerSession.liveChannel
        val liveSchedule = playerSession.liveSchedule
        val playableItem = playerSession.playableItem

        if (liveChannel != null && liveSchedule != null) {
            analyticsGlobal.send(
                AnalyticsEventBuilder()
                    .setEvent(eventType)
                    .setScheduleWithChannel(liveSchedule, liveChannel, posAds, nameAds, playerSession.isCompactScreenMode())
                    .build()
            )
            lastPlayerEventType = eventType
        } else {
            if (playableItem != null &&
                (playableItem.mediaType != MediaType.TRAILER || playerSession.isEmbeddedPlaylist())) {
                analyticsGlobal.send(
                    AnalyticsEventBuilder()
                        .setEvent(eventType)
                        .setVodPlayable(playableItem, posAds, nameAds)
                        .build()
                )
                lastPlayerEventType = eventType
            }
        }
    }
}
