/*
 * Routes player commands to either a local player or a cast player, and merges the state, progress
 * and error streams of both into continuation handlers. The routing rests on executeOn: isReady()
 * is the negation of remotePlayer.isAdPlaying(), so a true answer from the cast side sends the
 * action to onRemote and a false answer sends it to onLocal. The three subscribe methods merge
 * each stream from both players and observe it on rxScheduler. Each item then launches a coroutine
 * in scope that hands the delegate and the item to a continuation function. playAgain registers
 * these subscriptions in the SubscriptionManager, and playNext clears them. The open suspend hooks
 * with empty bodies are left for subclasses to fill in, and retryPlayback calls two of them.
 */
package app.player.base

import app.log2.PayTvLogger
import app.playback.PlayerAnalytics
import app.playback.SubscriptionManager
import app.playback.isDownloaded
import app.usecases.UpdateThumbnailRedirectedUrlUseCase
import app.player.state.PlayerError2
import app.player.state.PlayerEvent
import app.player.state.PlayerSession
import app.player.state.SeekBarUpdate
import app.player.state.TrackSelector
import io.reactivex.rxkotlin.subscribeBy
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import player.control.CastPlayerActions
import player.control.ExtendedPlayerControls
import player.control.FullPlayerActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

open class BasePlayerViewModelDelegate(
    private val playerSession: PlayerSession,
    private val playerAnalytics: PlayerAnalytics,
    private val localPlayer: ExtendedPlayerControls,
    private val remotePlayer: CastPlayerActions,
    internal val progressStateSubject: Subject<SeekBarUpdate>,
    internal val playerStateSubject: Subject<PlayerEvent>,
    internal val playerErrorStateSubject: Subject<PlayerError2>,
    private val updateThumbnailRedirectedURLUseCase: UpdateThumbnailRedirectedUrlUseCase? = null,
    private val rxScheduler: Scheduler,
    private val isThumbnailsEnabled: Boolean,
    private val scope: CoroutineScope
) : FullPlayerActions {
    /**
     * Backing value for isFullscreen. playAgain sets it to true and playNext sets it to false,
     * both through the open setPlaying.
     */
    private var playing = false

    /**
     * Holds the three stream subscriptions that subscribeToPlayerEvents adds and that playNext
     * clears.
     */
    private var disposables = SubscriptionManager()

    /**
     * Monitorear Errores del VideoPlayer
     */
    fun observePlayerErrors(): Disposable {
        // Each error launches its own coroutine, so the Rx callback returns at once and does not
        // wait for errorStateContinuation to finish.
        return mergedErrorState()
            .observeOn(rxScheduler)
            .subscribeBy(onNext = { error ->

                PayTvLogger.d("Error captured $error")

                scope.launch { errorStateContinuation(this@BasePlayerViewModelDelegate, error) }
            })
    }

    /**
     * Monitorear el estado de reproducción actual
     */
    fun subscribeToPlayerState(): Disposable {
        // Same pattern as observePlayerErrors: each PlayerEvent from either player is passed to
        // playerStateContinuation in a new coroutine.
        return mergedPlayerState()
            .observeOn(rxScheduler)
            .subscribeBy(onNext = { state ->
                PayTvLogger.d("Playback mode changed $state")

                scope.launch { playerStateContinuation(this@BasePlayerViewModelDelegate, state) }
            })
    }

    /**
     * Monitorear la información del Progress del videoPlayer
     */
    fun subscribeToProgress(): Disposable {
        // Progress updates from both players arrive in one stream and each goes to
        // progressStateContinuation.
        return mergedProgressState()
            .observeOn(rxScheduler)
            .subscribeBy(onNext = { state ->

                PayTvLogger.d("Playback progress changed $state")

                scope.launch { progressStateContinuation(this@BasePlayerViewModelDelegate, state) }
            })
    }

    private fun subscribeToPlayerEvents() {
        PayTvLogger.d("subscribeToPlayerEvents()")

        // The subscriptions are added only while disposables.isDisposed() returns true. Otherwise
        // this call only writes the log line.
        if (disposables.isDisposed()) {
            disposables.addDisposable(subscribeToPlayerState())
            disposables.addDisposable(subscribeToProgress())
            disposables.addDisposable(observePlayerErrors())
        }
    }

    // acciones a realizar en el heredero
    open suspend fun onEmptyAction() {}
    /**
     * Empty by default. retryPlayback calls onNoAction and then onPlaybackStarted after its
     * one-second wait.
     */
    open suspend fun onNoAction() {}
    open suspend fun refreshView(forceUpdate: Boolean) {}
    override suspend fun disableAds() {
        executeOn({ remotePlayer.disableAds() }, { localPlayer.disableAds() })
    }
    open suspend fun onPlaybackEnded() {}
    open suspend fun onPlaybackStarted() {}
    open suspend fun onItemResumed(
        playableItem: PlayableItem,
        playbackTracks: TrackSelector,
        resumeTime: Long
    ) {}
    open suspend fun onResumeItem(resumeItem: ResumeItem?) {}
    open suspend fun onPinRequired(needToShowpin: Boolean) {}
    open suspend fun onOffsetChanged(offsetSeconds: Long) {}

    /**
     * PlayerEvent.OnInit is emitted before any check. If there is no playableItem, or the item is
     * downloaded, nothing else happens after it.
     */
    override suspend fun retryPlayback() {
        PayTvLogger.d("starting playback")

        playerStateSubject.onNext(PlayerEvent.OnInit)

        playerSession.playableItem?.let { playableItem ->

            if (playableItem.isDownloaded()) {
                return
            }

            // wait one second for preparation
            delay(1000L)

            PayTvLogger.d("playback prepared")

            onNoAction()
            // The two hooks run first, then the thumbnails load. Subclass work in
            // onPlaybackStarted therefore completes before PlayerEvent.Finish can be emitted.
            onPlaybackStarted()
            loadThumbnails()
        }
    }

    private suspend fun loadThumbnails() {
        // Two conditions must hold: thumbnails must be enabled and the session must have an item.
        // PlayerEvent.Finish is emitted even when the use case is null and nothing is invoked.
        if (isThumbnailsEnabled) {

            PayTvLogger.d("LOADING THUMBNAILS")

            playerSession.playableItem?.let {
                updateThumbnailRedirectedURLUseCase?.invoke(it)
                playerStateSubject.onNext(PlayerEvent.Finish)
            }
        }
    }

    /**
     * Reproducir contenido seleccionado por el usuario
     */
    override suspend fun play() {
        executeOn({ remotePlayer.play() }, { localPlayer.play() })
    }

    /**
     * Reinicia el LocalPlayer
     */
    override suspend fun replay() {
        // Goes straight to the local player and does not pass through executeOn, so it ignores
        // whether a cast ad is playing.
        localPlayer.restart()
    }

    /**
     * Pausar contenido en reproducción por el usuario
     */
    override suspend fun pause() {
        executeOn({ remotePlayer.pause() }, { localPlayer.pause() })
    }

    override suspend fun seekToProgress(progress: Int) {
        executeOn({ remotePlayer.seekToProgress(progress) }, { localPlayer.seekToProgress(progress) })
    }

    override suspend fun onSubtitleChanged(value: String, actionId: Int) {
        PayTvLogger.d("setSubtitleLanguage()")

        // The comparison ignores case. The selection and the analytics event change only when the
        // value differs, and the event records the selection as read back from playbackTracks
        // afterwards. The player action below is forwarded either way.
        if (!value.equals(playerSession.playbackTracks.getSelectedSubtitle(), ignoreCase = true)) {
            playerSession.playbackTracks.selectSubtitle(actionId, value)
            playerAnalytics.addEvent(
                AnalyticsEventType.PLAYER_SUBTITLE,
                playerSession.playbackTracks.getSelectedSubtitle()
            )
        }

        executeOn(
            { remotePlayer.performAction(value, actionId) },
            { localPlayer.performAction(value, actionId) })
    }

    override suspend fun seekToSeconds(progressSeconds: Int) {
        val position = playerSession.positionSeconds - progressSeconds
        playerSession.positionSeconds = position

        executeOn({ remotePlayer.seekToProgress(progressSeconds) }, { localPlayer.seekToProgress(progressSeconds) })
    }

    override suspend fun seekRelative(progressSeconds: Int) {
        val position = playerSession.positionSeconds + progressSeconds
        playerSession.positionSeconds = position

        executeOn({ remotePlayer.seekToProgress(progressSeconds) }, { localPlayer.seekToProgress(progressSeconds) })
    }

    override suspend fun playAgain() {
        PayTvLogger.d("playAgain()")

        // Order: the playing flag is set first, then both players get onScreenHidden, then the
        // stream subscriptions are added again.
        setPlaying(true)
        stopAllPlayers()
        subscribeToPlayerEvents()
    }

    override suspend fun playNext() {
        PayTvLogger.d("playNext()")

        // Clears listeners on both players, resumes only the local player, and only when isReady()
        // holds, since the remote lambda is empty. The stream subscriptions are cleared last.
        setPlaying(false)
        pauseAllPlayers()
        executeOn({}, { localPlayer.resume() })
        disposables.clearDisposables()
    }

    override suspend fun startPlayback() {
        executeOn({ remotePlayer.startPlayback() }, { localPlayer.startPlayback() })
    }

    /**
     * While a cast ad plays, the cast player answers. Otherwise the local player answers.
     */
    override suspend fun isEnded(): Boolean {
        return if (!isReady()) {
            remotePlayer.isEnded()
        } else {
            localPlayer.isEnded()
        }
    }

    override suspend fun changeQuality(qualityId: Long, qualityTitle: String) {
        PayTvLogger.d("changeQuality()")

        executeOn({}, { localPlayer.changeQuality(qualityId, qualityTitle) })
    }

    override suspend fun mute() {
        executeOn({}, { localPlayer.mute() })
    }

    override suspend fun skipAd() {
        executeOn({}, { localPlayer.unmute() })
    }

    /**
     * Always asks the cast player. This is the only input to isReady, so it decides the routing of
     * every executeOn call.
     */
    override suspend fun isAdPlaying(): Boolean {
        return remotePlayer.isAdPlaying()
    }

    override suspend fun setPlayerEmbeddedScreenMode() {
        executeOn(
            {},
            { localPlayer.setPlayerEmbeddedScreenMode() })
    }

    override suspend fun setPlayerFullScreenMode() {
        executeOn(
            {},
            { localPlayer.setPlayerFullScreenMode() })
    }

    override suspend fun stop(
        stopRemoteContent: Boolean,
        hasToClosePlayer: Boolean,
        sendAnalyticsEvent: Boolean
    ) {
        executeOn(
            { remotePlayer.stop(stopRemoteContent, hasToClosePlayer, sendAnalyticsEvent) },
            {
                localPlayer.stop(
                    hasToClosePlayer = hasToClosePlayer,
                    sendAnalyticsEvent = sendAnalyticsEvent
                )
            })
    }

    override suspend fun endPlayback() {
        PayTvLogger.d("stopProgress()")

        executeOn({ remotePlayer.restartPlayback() }, { localPlayer.restartPlayback() })
    }

    /**
     * Open so that subclasses can change the condition that routes every executeOn call.
     */
    open suspend fun isReady(): Boolean {
        return !isAdPlaying()
    }

    /**
     * Devuelve la duracion del contenido cargado
     * en el reproductor activo
     */
    open suspend fun getCurrentPosition(): Long {
        if (!isReady()) {
            PayTvLogger.d("cast current position")

            // While a remote ad plays, the duration comes from the cast player.
            return remotePlayer.getPosition()
        } else {
            PayTvLogger.d("local current position")

            return localPlayer.getPosition()
        }
    }

    /**
     * Uses the same ready check as isEnded and getCurrentPosition.
     */
    override suspend fun isLoading(): Boolean {
        return if (!isReady()) {
            remotePlayer.isLoading()
        } else {
            localPlayer.isLoading()
        }
    }

    /**
     * Ejecuta la accion en el reproductor local o en el remoto
     */
    suspend fun executeOn(onRemote: suspend () -> Unit, onLocal: suspend () -> Unit) {
        // Example: if remotePlayer.isAdPlaying() returns true, isReady() is false and onRemote
        // runs. For mute, changeQuality and the screen-mode methods that lambda is empty, so the
        // call has no effect during a cast ad.
        if (isReady()) {
            PayTvLogger.d("local player action")

            onLocal()
        } else {
            PayTvLogger.d("remote player action")

            onRemote()
        }
    }

    /**
     * Elimina la lista de subs
     */
    open fun pauseAllPlayers() {
        // Only clears listeners on both players. It calls no pause method.
        remotePlayer.clearListeners()
        localPlayer.clearListeners()
    }

    /**
     * Cerrar todos los players
     */
    open fun stopAllPlayers() {
        // Calls onScreenHidden on both players regardless of the ready state.
        remotePlayer.onScreenHidden()
        localPlayer.onScreenHidden()
    }

    fun mergedPlayerState(): Observable<PlayerEvent> {
        // asObservable turns each player's flow into an Observable, and mergeWith interleaves
        // items from both into one stream. The other two merged methods follow the same shape.
        return localPlayer.playerState().asObservable().mergeWith(remotePlayer.playerState().asObservable())
    }

    fun mergedProgressState(): Observable<SeekBarUpdate> {
        return localPlayer.getPlaybackStateFlow().asObservable().mergeWith(remotePlayer.getPlaybackStateFlow().asObservable())
    }

    fun mergedErrorState(): Observable<PlayerError2> {
        return localPlayer.getEventFlow().asObservable().mergeWith(remotePlayer.getEventFlow().asObservable())
    }

    /**
     * Reads the playing flag rather than any state of either player.
     */
    override val isFullscreen: Boolean
        get() = playing

    open fun setPlaying(playing: Boolean) {
        this@BasePlayerViewModelDelegate.playing = playing
    }

    override suspend fun toggleFullscreen() {
        // Not implemented for this controls
    }

    /**
     * These return the subjects passed to the constructor. In this class they receive only OnInit,
     * Finish and OnPlayCompleted. Events from the players go to the continuations instead.
     */
    override fun playerState(): Observable<PlayerEvent> {
        return playerStateSubject
    }

    override fun progressState(): Observable<SeekBarUpdate> {
        return progressStateSubject
    }

    override fun errorState(): Observable<PlayerError2> {
        return playerErrorStateSubject
    }

    /**
     * Exposes the progress subject as a Flow. getEventFlow below does the same for the error
     * subject.
     */
    override fun getPlaybackStateFlow() = progressStateSubject.asFlow()

    override fun getEventFlow() = playerErrorStateSubject.asFlow()

    /**
     * Same path as a subtitle change: a selection check, analytics, then a routed player action.
     */
    override suspend fun performAction(value: String, actionId: Int) = onSubtitleChanged(value, actionId)

    override suspend fun setSubtitleLanguage(value: String?) {
        value?.let { onAudioChanged(it) }
    }

    // Hooks of the full player actions that only the live or VoD delegate fills in.
    override fun goToNextEpisode() {}
    override suspend fun applyHomeZoneSettings() {}
    override suspend fun rewindVideo() {}
    override suspend fun skipIntro() {}
    override suspend fun cancelPlayback() {}

    /**
     * Mirrors onSubtitleChanged. The audio selection and the PLAYER_AUDIO event change only when
     * the value differs, ignoring case, and the player call below runs in every case.
     */
    override suspend fun onAudioChanged(value: String) {
        PayTvLogger.d("perform audio action: $value")

        if (!value.equals(playerSession.playbackTracks.getSelectedAudio(), ignoreCase = true)) {
            playerSession.playbackTracks.selectAudio(value, true)
            playerAnalytics.addEvent(
                AnalyticsEventType.PLAYER_AUDIO,
                playerSession.playbackTracks.getSelectedAudio()
            )
        }

        executeOn(
            { remotePlayer.setSubtitleLanguage(value) },
            { localPlayer.setSubtitleLanguage(value) })
    }

    /**
     * Acts only while a cast ad plays. Otherwise the empty local lambda runs.
     */
    override suspend fun closeOverlay() {
        executeOn({ remotePlayer.onCastStopped() }, { })
    }

    /**
     * Depends only on the local player's isActive, whatever the ad state.
     */
    override suspend fun canPlayNext(): Boolean {
        return localPlayer.isActive()
    }

    override suspend fun requestFocus() {
        PayTvLogger.d("requestFocus()")

        executeOn({ remotePlayer.requestFocus() }, { localPlayer.requestFocus() })
    }

    /**
     * Emits OnPlayCompleted carrying the current item. When the session has no item, nothing is
     * emitted.
     */
    override suspend fun loadNextVideo() {
        PayTvLogger.d("notifyItemChanged()")

        playerSession.playableItem?.let {
            playerStateSubject.onNext(PlayerEvent.OnPlayCompleted(it))
        }
    }

    companion object

}
