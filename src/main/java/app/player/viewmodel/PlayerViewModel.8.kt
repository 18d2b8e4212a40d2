package app.player.viewmodel

import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import app.player.support.PlayerAnalytics
import app.player.support.PlayerDialogs
import app.player.vod.VodPlayerCallbacks
import app.player.state.PlayerSession
import app.player.event.ErrorAction
import app.player.event.LineUpEvent
import app.player.event.UpdateAction
import app.share2.ShareService
import app.playback.SubscriptionManager
import arrow.core.Either
import com.melvero.mca.go.analytics.types.PlayerPerformanceEventType
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.PlayableItem
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import viewmodel.BaseViewModel
import player.live.LiveChannelController
import player.usecases.BingeWatchingFlag
import home.zone2.HomeZoneStateUseCase
import subscription.Subscription2

/**
 * Drives the player screen through PlayerSession and posts dialog, error and progress events to
 * dialogStateMutable.
 */
class PlayerViewModel @Inject constructor(
    private val playbackController: PlayerSession,
    private val dataSource: PlayerDialogs,
    private val analytics2: PlayerAnalytics,
    private val livePlayerDelegate: LiveChannelController,
    private val dataRepository: VodPlayerCallbacks,
    private val appPreferenceUtils: app.storage.AppPreferenceUtils,
    private val contentRepository: ShareService,
    private val observerRegistry: SubscriptionManager,
    private val audioManager: AudioManager,
    private val embeddedPlayerCheck: BingeWatchingFlag,
    private val analyticsTracker2: HomeZoneStateUseCase,
    private val videoReconnectManager: app.player.ExoPlaybackCoordinator,
    private val coroutineScope: CoroutineScope,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    /**
     * Posted with postValue, so any thread may call it; LiveData keeps only the latest value, so
     * several posts before the main thread runs deliver just the last one.
     */
    private val dialogStateMutable = MutableLiveData<ErrorAction>()
    private var audioMode: MuteState? = null
    private var playbackJob: Job? = null

    private fun loadPreferences() {
        playbackJob = launch {
            // Only audio, subtitle and autoplay are requested. On Left nothing changes, so the
            // current track choices and resume setting stay as they were.
            with(getUserPreferences.getPreferences(listOf(UserPreferenceType.AUDIO, UserPreferenceType.SUBTITLE, UserPreferenceType.AUTOPLAY))){
                when(this){
                    is Either.Right -> {
                        this.value.forEach {
                            when(it.type){
                                UserPreferenceType.AUDIO -> {
                                    playbackController.playbackTracks.liveRemainingMs.setAudio(it.preferenceValue)
                                }
                                UserPreferenceType.SUBTITLE -> {
                                    playbackController.playbackTracks.liveRemainingMs.setSubtitle(it.preferenceValue)
                                }
                                UserPreferenceType.AUTOPLAY -> {
                                    // String.toBoolean gives true only for "true" in any letter
                                    // case, so any other stored value turns resume on launch off.
                                    playbackController.setResumeOnLaunch(it.preferenceValue.toBoolean())
                                }
                                else -> {}
                            }
                        }
                    }
                    is Either.Left -> {
                    }
                }
            }
        }
    }

    private fun dispatchPlayableAction(action: AnalyticsItem) {
        // With no playable item nothing is dispatched.
        val item = playbackController.playableItem ?: return
        dispatchItemAction(action, item)
    }

    private fun dispatchItemAction(action: AnalyticsItem, item: PlayableItem, callback: (() -> Unit)? = null) {
        // Only INFO_PREVIEW and SOCIAL_SHARING do anything; for every other action the callback is
        // never passed on or run.
        when (action) {
            AnalyticsItem.INFO_PREVIEW -> showInfoPreview(item, callback)
            AnalyticsItem.SOCIAL_SHARING -> contentRepository.shareGenericItem(item, callback)
            else -> {}
        }
    }

    private fun postProgressEvent(duration: Int, position: Int, updateTime: Boolean = false) {
        dialogStateMutable.postValue(ErrorAction.ProgressEvent(duration, position, updateTime = updateTime))
    }

    // Same event as postProgressEvent, leaving the position at its default
    private fun postFlagEvent(eventType: Int, queue: Boolean = false) {
        dialogStateMutable.postValue(ErrorAction.ProgressEvent(eventType, updateTime = queue))
    }

    private fun attachObservers() {
        // Cleared first so a repeated call starts from only these three subscriptions.
        observerRegistry.clear()
        observerRegistry.addDisposable(subscribeToPlayerState())
        observerRegistry.addDisposable(subscribeToPlayerProgress())
        observerRegistry.addDisposable(subscribeToPlayerErrors())
    }

    private fun showErrorRenewPlaybackId(errorCode: Int) {
        launch {
            getResourceManager.invoke()
        }
        // The resource manager call runs in its own coroutine; the playback id is cleared and the
        // error posted without waiting for it.
        playbackController.setPlaybackId(null)
        dialogStateMutable.postValue(ErrorAction.ShowErrorWithRenewPlayback(errorCode, true))
    }

    private suspend fun initPlayerSession() {
        runByPlayableType(
            onLive = { livePlayerDelegate.pause() },
            onVoD = { dataRepository.pause() }
        )
    }

    /**
     * False when there is no playable item, or when the item is neither live nor VoD.
     */
    private suspend fun isLocalPlayerAvailable(): Boolean {
        val item = playbackController.playableItem ?: return false
        return when {
            item.isLive -> livePlayerDelegate.canPlayNext()
            item.isVoD -> dataRepository.canPlayNext()
            else -> false
        }
    }

    /**
     * Not the negation of isPlayerEmbeddedAndIsHomeAutoplayOn: when the player is not embedded,
     * both return false.
     */
    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOff(): Boolean =
        if (!playbackController.isPlayerEmbedded()) false else !embeddedPlayerCheck()

    private suspend fun isPlayerEmbeddedAndIsHomeAutoplayOn(): Boolean =
        if (playbackController.isPlayerEmbedded()) embeddedPlayerCheck() else false

    /**
     * Dialog shown to the user who has already set a Parental PIN and needs to enter it to access the content.
     */
    private fun showNorvaRen(contentLive: Boolean, minAge: Int, ageList: AgeRating?) {
        // The pause is launched and not awaited, so the PIN dialog can appear before playback has
        // stopped.
        launch {
            pausePlayback()
        }
        // A missing rating is shown with an empty name. Both outcomes send DIALOG_PIN_END: success
        // stores the item the dialog returns and applies the rating; cancel clears the session
        // user.
        dataSource.showPinDialog(
            ageList?.name ?: "",
            minAge,
            {
                analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                playbackController.setPlayableItem(it)
                applyAgeRating(contentLive, ageList)
            },
            {
                analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                launch {
                    clearUserSession()
                }
            }
        )
        analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_START)
    }

    /**
     * Dialog shown to the user who has never configured a Parental PIN.
     */
    private fun showNorvaRenNeverConfiguredDialog(isLive: Boolean, ageList: AgeRating?) {

        launch {
            pausePlayback()
        }

        // Same flow as showNorvaRen without PIN entry: confirming applies the rating,
        // cancelling clears the session user.
        dataSource.showConfirmDialog(
            {
                analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                applyAgeRating(isLive, ageList)
            },
            {
                analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_END)
                launch {
                    clearUserSession()
                }
            }
        )
        analytics2.sendEvent(PlayerPerformanceEventType.DIALOG_PIN_START)
    }

    fun subscribeToPlayerErrors(): Subscription2 = playbackController.subscribeToErrors()

    fun subscribeToPlayerProgress(): Subscription2 = playbackController.subscribeToProgress()

    fun subscribeToPlayerState(): Subscription2 = playbackController.subscribeToState()

    fun setPlayerEmbeddedHomeAutoplayScreenMode() {
        playbackController.setEmbedded(true)
    }

    private fun onSubtitleChanged(code: String, type: Int) {
        launch {
            getLiveAudioPlayer().setSubtitle(code, type)
        }
    }

    private fun onAudioChanged(code: String) {
        launch {
            getLiveAudioPlayer().setAudio(code)
        }
    }

    private fun applyVolumeChange(level: Int) {
        // Flags 0 means no volume UI and no feedback sound. The level is absolute on the music
        // stream, from 0 to that stream's maximum.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
    }

    private fun applyTrackIndex(isLive: Boolean, index: Int, isVod: Boolean) {
        playbackController.setAttached(isVod)
    }

    private fun showError(code: Int, message: String?) {
        dialogStateMutable.postValue(ErrorAction.ShowError(message, code))
    }

    private fun showErrorMessage(
        type: Int,
        title: String?,
        data: Int,
        item: Int,
        message: PlayableItem?
    ) {
        showError(type, title)
    }

    private fun launchContent() {
        launch {
            getPlaybackRepository().sendPlayEvent()
        }
    }

    private fun startPlayback(item: PlayableItem, playAction: () -> Unit) {
        // The pending item is stored before playAction runs, so the action finds it already set.
        playbackController.setPendingItem(item)
        playAction()
    }

    private fun pause() {
        launch {
            getLivePlayerDelegate().pause()
        }
    }

    private fun releasePlayback() {
        launch {
            getSession().setStopped(true)
        }
    }

    private fun resumePlayback() {
        launch {
            getLivePlayerDelegate().resume()
        }
    }

    private fun setPlayableContentAndPlay() {
        launch {
            getSession().setEnded(false)
        }
    }

    private fun setListener(newMode: MuteState) {
        audioMode = newMode
    }

    private fun isPlaybackRunning() = playbackController.isPlaying

    private fun isPlayerEmbedded() = playbackController.isPlayerEmbedded()

    private fun clearUserSession() {
        launch {
            getSession().setUser(null)
        }
    }

    private fun onPlayerEvent(event: AnalyticsItem) {
        launch {
            onPlayerEventReceived(event)
        }
    }

    private fun onPlayerEventReceived(event: AnalyticsItem) {
        getPlaybackRepository().sendAnalyticsEvent(event)
    }

    private fun executeAction(action: AnalyticsItem, item: PlayableItem, context: PlayerSession) {
        // Passes an empty callback, so shared or previewed items get a non-null completion that
        // does nothing.
        dispatchItemAction(action, item) {}
    }

    private fun awaitSessionCheck(context: PlayerSession) {
        // Leaving live mode happens only at a boundary; otherwise the live flag is untouched.
        context.isAtBoundary().apply {
            if (this) playbackController.setLive(false)
        }
    }

    private fun awaitSessionStart(data: PlayerSession) {
        data.isAttached = true
    }

    private fun awaitPinStep(type: PlayerSession) {
        type.isAttached = false
    }

    private fun awaitEmbeddedCheck(screenMode: PlayerSession) {
        screenMode.isAttached = false
    }

    private fun awaitPlayableCheck(session: PlayerSession) {
        session.isAttached = false
    }

    private fun awaitItemStep(
        type: PlayerSession,
        item: AnalyticsItem
    ) {
        type.isAttached = false
    }

    private fun awaitItemUpdate(itemType: PlayerSession, id: AnalyticsItem) {
        itemType.isAttached = false
    }

    private fun awaitPlayableContentCheck(
        screenMode: PlayerSession,
        itemType: PlayableItem
    ) {
        screenMode.isAttached = false
    }

    private fun awaitLoadingState(isLive: PlayerSession, isLoading: Boolean) {
        // isAttached simply mirrors the loading flag, true while loading.
        isLive.isAttached = isLoading
    }

    private fun awaitNamedStep(
        session: PlayerSession,
        itemType: String,
        id: Int
    ) {
        session.isAttached = false
    }

    private fun awaitEpisodeLookup(slotEntity: PlayerSession, name: String) {
        slotEntity.isAttached = false
    }

    private fun applyAgeRating(pinSettings: Boolean, playableContentId: AgeRating?) {
        // Only a true flag sets isAttached; false leaves its current value as it is.
        if (pinSettings) {
            playbackController.isAttached = true
        }
    }

    private fun updateLineUp(id: LineUpEvent) {
        playbackController.setFromLineUp(id != null)
    }

    private fun handleUpdate(id: UpdateAction) {
        playbackController.setAttached(id != null)
    }

}
