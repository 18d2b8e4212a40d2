/*
 * Sends periodic playback heartbeats from the main looper and posts a loading event when the
 * server rejects one. startSession stores the coroutine scope and starts the cycle. An immediate
 * start posts the runnable at once. Otherwise the session is fetched on the IO context, and on
 * success the next run is scheduled after the configured interval. Each run clears its callback,
 * schedules the next one through startHeartbeat, then checks the live, recording or VOD position
 * through the repository with the play-session header. heartbeatPending stops a second chain from
 * being queued, and stopHeartbeat resets it.
 */
package app.player2

import android.os.Handler
import android.os.Looper
import analytics.AnalyticsTracker.getPlaySessionId
import app.auth.toAuthErrorResult
import app.cast.events.PlayerEvents
import app.di3.CoroutineModule
import app.error.ApiException
import app.filter2.BaseActivity
import app.lifecycle.ActivityLifecycleTracker
import app.log2.PayTvLogger
import app.player.state.PlayerSession
import app.playback.getMediaList
import app.playback.isDownloaded
import app.res.Session
import app.SessionFacade
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.MediaType
import com.melvero.mca.gvpclient.model.type.ProductType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get
import playback2.PlaybackRepository
import session.usecases.GetSessionUseCase

/**
 * A receiver which checks the position of the player every [hb] seconds
 */
class HeartbeatReceiver(
    private val playerSession: PlayerSession,
    private val playbackRepository: PlaybackRepository,
    private val getSessionUseCase: GetSessionUseCase
) : KoinComponent {

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val heartbeatRunnable = Runnable { runHeartbeatTask() }
    /**
     * Built once on first use, so the play session id read at the first heartbeat is reused for
     * every later call.
     */
    private val sessionHeaders: Map<String, String> by lazy {
        hashMapOf(
            "X-PlaySessionId" to getPlaySessionId().toString()
        )
    }

    /**
     * Set whenever a run is posted, so a non-immediate start does not queue a second chain; only
     * stopHeartbeat resets it.
     */
    private var heartbeatPending: Boolean = false
    /**
     * Null until startSession; while null, checks and session fetches launch nothing.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Check app playback status
     */
    private fun checkHeartbeat() {
        coroutineScope?.launch {
            val result =
                if (!playerSession.isLiveItem()) {
                    sendHeartbeat()
                } else {
                    playbackRepository.checkLiveHeartbeat(
                        playerSession.liveChannel,
                        playerSession.liveSchedule,
                        playerSession.liveStream,
                        sessionHeaders
                    )
                }
            // A Success of false means the server rejected the heartbeat, and a Success of true is
            // ignored. Failures, including the local "No heartbeat" ones, are only logged.
            when (result) {
                is Result.Success -> {
                    if (result.value == false) { //heartbeat failed
                        PlayerEvents.postLoading()
                    }
                }
                is Result.Failure -> PayTvLogger.instance.d(
                    "heartbeat_errorMessage -> ",
                    result.error.message.toString()
                )
            }

        }
    }

    /**
     * Send a heartbeat with the current playback position of the playable item
     */
    private suspend fun sendHeartbeat(): Result<ApiException, Boolean> {

        // A null playable item skips this block and ends in the failure at the end.
        playerSession.playableItem?.let { item ->
            if (item.mediaType == MediaType.TRAILER) { //we are playing trailer.No heartbeat check
                return Result.failure(ApiException("No heartbeat"))
            }

            //otherwise, get current position of the playing of the content
            val seekValue = playerSession.positionSeconds

            if (item.isRecording()) {
                return playbackRepository.checkRecordingHeartbeat(
                    item.id,
                    seekValue,
                    dynamicHeaderMap = sessionHeaders
                )
            } else {
                val listPaused = item.getMediaList()
                // retryCount picks the media entry; a count outside the list sends no
                // heartbeat.
                if (playerSession.retryCount < 0 || playerSession.retryCount >= listPaused.size) {
                    //there is no video, nothing to call
                    return Result.failure(ApiException("No heartbeat"))
                }

                // With two media entries and retryCount 1, the second entry's id is sent.
                val pausedMediaId = listPaused[playerSession.retryCount].id
                return playbackRepository.checkVodHeartbeat(
                    item.id,
                    pausedMediaId.toString(),
                    when (item.sourceProductType) {
                        // Only subscription and playlist sources pass their product id; any other
                        // product type sends "0".
                        ProductType.SUBSCRIPTION, ProductType.PLAYLIST -> item.sourceProductId.toString()
                        else -> "0"
                    },
                    seekValue,
                    sessionHeaders
                )
            }
        }
        return Result.failure(ApiException("No heartbeat"))
    }

    /**
     * Runs getSessionUseCase and maps its state to a Result through toAuthErrorResult;
     * startHeartbeat calls it on the IO context.
     */
    private suspend fun fetchGvpSession(): Result<ApiException, Session> {
        PayTvLogger.instance.d("FETCH_GVP_SESSION_2")
        val sessionState = getSessionUseCase()
        return sessionState.toAuthErrorResult()
    }

    /**
     * The error reaches the user only when the current activity is a BaseActivity; otherwise it is
     * dropped.
     */
    private fun showError(error: ApiException) {
        val currentActivity = get<ActivityLifecycleTracker>().currentActivity
        if (currentActivity is BaseActivity) {
            currentActivity.handleSessionError(error)
        }
    }

    /**
     * Program a heartbeat
     *
     * @param immediate `true` if first heartbeat should be immediate (without any wait)
     */
    private fun startHeartbeat(immediate: Boolean = false) {
        if (immediate) {
            heartbeatPending = true
            handler.post(heartbeatRunnable)
        } else if (!heartbeatPending) {
            val playableItem = playerSession.playableItem
            // A downloaded item gets no session fetch and therefore no scheduled heartbeat.
            if (playableItem?.isDownloaded() == true) {
                return // Don't fetch session info for offline contents
            }
            coroutineScope?.launch {
                val ioContext: CoroutineContext = get(CoroutineModule.ioContextName)
                // The session is fetched off the main thread, and the result is handled back in
                // the launched scope's context.
                val result: Result<ApiException, Session> = withContext(ioContext) {
                    fetchGvpSession()
                }
                when (result) {
                    is Result.Success -> scheduleDelayedHeartbeat()
                    is Result.Failure -> showError(result.error)
                }
            }
        }
    }

    /**
     * Order matters: stopHeartbeat clears the pending flag so that startHeartbeat can schedule the
     * next run before this run's check is launched.
     */
    private fun runHeartbeatTask() {
        stopHeartbeat()
        startHeartbeat()
        checkHeartbeat()
    }

    /**
     * Program next heartbeat
     */
    private fun scheduleDelayedHeartbeat() {
        // The interval in seconds comes from updateConfig. A value of 30 posts the next run after
        // 30000 ms, while zero or a negative value ends the chain.
        val hb = SessionFacade.updateConfig()
        if (hb > 0) {
            heartbeatPending = true
            handler.postDelayed(heartbeatRunnable, hb * 1000L)
        }
    }

    /**
     * Stop the registered heartbeat action
     */
    fun stopHeartbeat() {
        PayTvLogger.instance.d("HEARTBEAT_STOP")
        handler.removeCallbacks(heartbeatRunnable)
        heartbeatPending = false;
    }

    /**
     * Must be called before any heartbeat work, because it supplies the scope. Passing heartBeat
     * as true runs the first check right away.
     */
    fun startSession(heartBeat: Boolean, scope: CoroutineScope) {
        this.coroutineScope = scope
        startHeartbeat(heartBeat)
    }
}
