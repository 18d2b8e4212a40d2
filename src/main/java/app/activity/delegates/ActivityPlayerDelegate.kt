/*
 * Routes play requests for a BaseActivity to its player. A request arrives either directly or as a
 * PlayEvent on the default EventBus. It must pass a secure-session check and a Bluetooth-admin
 * permission step. tryPlayItem then decides, from the item kind and the cast state, whether to
 * send analytics and open the player. attach must run first, because it sets the activity that
 * every other method reads and starts a one-time DRM check. playWithPin matches the item against
 * any active send-to-TV content before opening the player.
 */
package app.activity.delegates

import analytics.AnalyticsTracker
import analytics3.PlayEvent
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.breadcrumb.Breadcrumb
import app.di4.CoroutineModule
import app.dialogs2.AlertHelper
import app.extensions.isNotNull
import app.filter2.BaseActivity
import app.settings3.SessionPreferences
import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import app.util.QueryParams
import ar.onvideo.R
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.send2tv.toGVPItemType
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType
import drm.CheckDrmUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livechannel2.LiveChannelLocalDataSource
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionManager
import repository.schedule.LiveScheduleRepository
import org.koin.core.KoinComponent

class ActivityPlayerDelegate : KoinComponent {
    private lateinit var activity: BaseActivity
    /**
     * Guards initializePlayer so the DRM check runs once per delegate, even if attach is called
     * again.
     */
    private var initialized = false
    /**
     * Holds the latest request. Only onPlayRequested writes it, and the analytics coroutines read
     * it when they run, so a newer request can replace it before they do.
     */
    var currentItem: PlayableItem? = null
        private set
    private var currentCallback: Breadcrumb? = null

    private val connectionChecker: PermissionManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<PermissionManager>(PermissionManager::class, null, null)
    }
    private val analytics: CheckDrmUseCase by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CheckDrmUseCase>(CheckDrmUseCase::class, null, null)
    }
    private val send2TVPlay: Send2TVPlay by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Send2TVPlay>(Send2TVPlay::class, null, null)
    }

    private val appContext get() = activity.applicationContext

    /**
     * Registration is checked first because EventBus rejects registering the same subscriber
     * twice. unregisterEventBus is the matching teardown.
     */
    fun attach(activity: BaseActivity) {
        this.activity = activity

        initializePlayer()

        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
    }

    fun onPlayRequested(item: PlayableItem, isDisableLaunch: Boolean, cb: Breadcrumb?) {
        // Any pending close is cleared first. If a player is already shown, the request is dropped
        // and currentItem keeps its old value.
        activity.onPlayerShouldBeClosed(false)

        if (activity.isBasePlayerShown()) return

        currentItem = item
        currentCallback = cb

        // Without a secure player session, only the loading dialog is dismissed and nothing plays.
        if (!SessionPreferences.isPlayerSecure(appContext)) {
            hideLoader()
            return
        }

        withConnection {
            // tryPlayItem sends analytics as a side effect. A true result locks the drawer and
            // goes on to playWithPin, and a false result shows the error dialog.
            if (tryPlayItem(item)) {
                finishWithError()
                playWithPin(item, isDisableLaunch, cb)
            } else {
                hideOverlay()
            }
        }
    }

    /**
     * Invokes [callback] with true when the permission is already granted,
     * otherwise requests it and passes the result on.
     */
    private fun withConnection(callback: (Boolean) -> Unit) {
        if (!connectionChecker.hasBluetoothAdmin()) {
            connectionChecker.requestBluetoothAdmin { hasBluetooth -> callback(hasBluetooth) }
        } else {
            callback(true)
        }
    }

    private fun initializePlayer() {
        if (!initialized) {
            initialized = true
            // The DRM check runs on the IO context that Koin provides. If checkDrm returns false,
            // the dialog's OK button logs out and finishes the activity.
            activity.lifecycleScope.launch(
                getKoin().get<CoroutineContext>(
                    CoroutineContext::class,
                    CoroutineModule.ioContextName,
                    null
                )
            ) {
                val drmOk = analytics.checkDrm()
                if (!drmOk) {
                    AlertHelper.showDialogWithResources(
                        activity,
                        R.string.drm_error_title,
                        R.string.drm_error_message,
                        R.string.dialog_button_ok,
                        DialogInterface.OnClickListener { _, _ ->
                            activity.logout()
                            activity.finish()
                        },
                        false
                    )
                }
            }
        }
    }

    private fun hideLoader() {
        activity.dismissLoadingDialog()
    }

    private fun hideOverlay() {
        activity.showErrorDialog()
    }

    private fun isCastConnected() = activity.isConnectedAndOk()

    /**
     * MAIN thread mode delivers the event on the main thread, so onPlayRequested can work with the
     * activity directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayEvent) {
        onPlayRequested(event.item, event.disableLaunch, event.breadcrumb)
    }

    private fun playWithPin(item: PlayableItem, isLaunch: Boolean, cb: Breadcrumb?) {
        // The item is matched against send-to-TV content only while that playback is active and
        // its PIN is checked. Otherwise playback starts directly.
        if (send2TVPlay.isPlaybackActive && send2TVPlay.isPinChecked) {
            when (val optCasting = send2TVPlay.send2TVContent) {
                is None -> startPlayback(item, isLaunch, cb)
                is Some -> {
                    val casting = optCasting.t
                    // A missing content string falls back to "-1" before the pid is parsed.
                    val castingPid =
                        QueryParams.parsePid(casting.content.getOrElse { "-1" })
                    val itemType = casting.itemType.toGVPItemType()
                    // The content differs if the pid differs, or if the types differ and the cast
                    // type is not NONE. For example, casting pid 42 with type NONE against item 42
                    // of type LCH counts as the same. Casting pid 42 as VOD against item 42 as LCH
                    // differs and resets the PIN state. Casting pid 7 as NONE against item 42 as
                    // LCH also resets it and stops the cast.
                    if (castingPid != item.id || !(itemType == item.itemType || itemType == ItemType.NONE)) {
                        send2TVPlay.run {
                            isPinChecked = false
                            norvaRen = ""
                        }
                        if (itemType == ItemType.NONE && item.itemType == ItemType.LCH) {
                            send2TVPlay.stop(activity.lifecycleScope)
                        }
                    } else {
                        cb?.run {
                            // For the same content, the breadcrumb takes over the send-to-TV PIN
                            // value and its checked flag.
                            norvaRen = send2TVPlay.norvaRen
                            norvaRenChecked = send2TVPlay.isPinChecked
                        }
                    }
                    // Both branches still open the player.
                    startPlayback(item, isLaunch, cb)
                }
            }
        } else {
            startPlayback(item, isLaunch, cb)
        }
    }

    /**
     * Sends the play analytics for the item and tells whether it may be played.
     */
    private fun tryPlayItem(item: PlayableItem): Boolean {
        // The cases are tried in order (live, VoD, recording) and the first match wins. Live items
        // and recordings need a cast connection and an id other than 0 or -1. For example, a live
        // item with id 0 returns false even when connected. A VoD plays without a cast only when
        // downloadItemInfo is present.
        return when {
            item.isLive && isCastConnected()
                    && item.id != 0L
                    && item.id != -1L -> {
                sendPlayLiveAnalytics()
                true
            }

            item.isVoD() && (isCastConnected() || !isCastConnected() && item.downloadItemInfo.isNotNull()) -> {
                sendPlayVodAnalytics()
                true
            }

            item.isRecording() && isCastConnected()
                    && item.id != 0L
                    && item.id != -1L -> {
                sendPlayVodAnalytics()
                true
            }

            else -> false
        }
    }

    private fun sendPlayLiveAnalytics() {
        activity.lifecycleScope.launch {
            // Reads currentItem when the coroutine runs, not when it was launched, and stops if it
            // is null.
            val item = currentItem ?: return@launch
            val channelId = item.id
            // The channel lookup and the current-program query run one after the other on the IO
            // context. Tracking then runs back on the lifecycle scope with a fixed -1 and an
            // UNKNOWN content type.
            val selected = withContext(
                getKoin().get<CoroutineContext>(
                    CoroutineContext::class,
                    CoroutineModule.ioContextName,
                    null
                )
            ) {
                getKoin().get<LiveChannelLocalDataSource>(LiveChannelLocalDataSource::class, null, null)
                    .selectLiveChannelById(channelId)
            }
            val program = withContext(
                getKoin().get<CoroutineContext>(
                    CoroutineContext::class,
                    CoroutineModule.ioContextName,
                    null
                )
            ) {
                getKoin().get<LiveScheduleRepository>(LiveScheduleRepository::class, null, null)
                    .getCurrentProgram(channelId)
            }
            AnalyticsTracker.trackLiveEvent(
                selected,
                program,
                currentCallback?.eventType,
                -1,
                AnalyticsContentType.UNKNOWN
            )
        }
    }

    private fun sendPlayVodAnalytics() {
        activity.lifecycleScope.launch {
            // The item may be null here, and it is passed on as it is.
            val item = currentItem

            AnalyticsTracker.trackPlayableItemEvent(item, currentCallback?.eventType)
        }
    }

    private fun startPlayback(item: PlayableItem, isDisableLaunch: Boolean, cb: Breadcrumb?) {
        // isDisableLaunch is passed to openPlayer unchanged.
        activity.openPlayer(item, isDisableLaunch, cb)
    }

    /**
     * Locks the activity's drawer before playback proceeds.
     */
    private fun finishWithError() {
        activity.lockDrawer()
    }
}
