package app.player.viewmodel

import androidx.lifecycle.ViewModel
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import kotlin.jvm.internal.Ref
import app.log2.PayTvLogger
import playback.PlaybackSource
import playerstate.PlayerEvent
import app.player.event.ContentEvent
import app.player.event.ControlAction
import app.player.event.LineUpEvent
import uievent.PageEvent
import app.player.event.PlayerCommand
import uievent.PlayerDialogs
import app.player.event.ScreenEvent
import app.player.event.UpdateAction

class PlayerViewModel : ViewModel() {

    /**
     * Every branch posts to LiveData or emits to a flow and never touches views directly.
     * postValue hands the value to the main thread, and when several posts to one LiveData land
     * before that thread runs, only the latest is delivered.
     */
    private suspend fun playerStateHandler(event: PlayerEvent) {
        when(event) {
            is PlayerEvent.UpdatePlaybackLocation -> {
                pageState.postValue(PageEvent.UpdatePlaybackLocation(event.playbackLocation))
                // Only a remote location also triggers the next-episode command, after the
                // location update is posted.
                if (event.playbackLocation == PlaybackSource.REMOTE)
                    playerState.postValue(PlayerCommand.ShowNextEpisode)
            }
            is PlayerEvent.ShowNorvaRenScreen -> { pageState.postValue(PageEvent.ShowNorvaRenScreen(event.ageRatingName)) }
            is PlayerEvent.OnAudioPause -> { postAudioStateFor(false, event.isRemote) }
            is PlayerEvent.OnAudioResume -> { postAudioStateFor(true, event.isRemote) }
            is PlayerEvent.OnNewContent -> { onNewContent(event.playableItem) }
            is PlayerEvent.OnLoading -> { awaitLoadingState(event.isLoading) }
            is PlayerEvent.OnUpdateAudioSubtitle -> {
                PayTvLogger.e("PlayerViewModel :: player :: Receive PlayerEvent.OnUpdateAudioSubtitle Event $event")
                loadState.postValue(UpdateAction.UpdateAudioSubtitleButton(event.audioCodeTrackSelected, event.audioActionItemList, event.subtitleCodeTrackSelected, event.subtitleActionItemList))
            }
            is PlayerEvent.UpdatePopoverQuality -> {
                castTargetChanged(event)
            }
            is PlayerEvent.UpdateVolumeControlButton -> { loadState.postValue(UpdateAction.UpdateVolumeControlButton(event.isMute)) }
            is PlayerEvent.UpdateSelectedLineUpItem -> {
                pageState.postValue(PageEvent.UpdateSelectedLineUpItem(event.lineUpItem))
                // The panic flag defaults to false when the breadcrumb or its flag is null.
                playbackStateLiveData.postValue(LineUpEvent.UpdateSelectedLineUpItem(event.lineUpItem, session.breadcrumb?.panicModeEnabled ?: false))
            }
            is PlayerEvent.OnUpdateLineUp -> {
                // The autoplay update takes the panic flag from the event, while the lineup update
                // below reads it from the session.
                autoplayStateLiveData.postValue(ContentEvent.UpdateLineUp(event.lineUp, event.isPanicModeEnabled))
                playbackStateLiveData.postValue(LineUpEvent.UpdateLineUp(event.lineUp, session.breadcrumb?.panicModeEnabled ?: false))
            }
            is PlayerEvent.OnZappingLineUpItem -> {
                playbackStateLiveData.postValue(LineUpEvent.OnZappingLineUpItem(event.playableItem, session.breadcrumb?.panicModeEnabled ?: false))
            }
            is PlayerEvent.UpdateLivePlayerView -> { pageState.postValue(PageEvent.UpdateLivePlayerView(event.liveSchedule, event.lineUpItem, event.positionSeconds)) }
            is PlayerEvent.Finish -> { runPlayerStop() }
            is PlayerEvent.UpdateTextSubtitle -> { loadState.postValue(UpdateAction.UpdateTextSubtitle(event.text)) }
            PlayerEvent.Stop -> {
                playerState.postValue(PlayerCommand.HidePlayerInterface())
            }
            PlayerEvent.Start -> {
                playerState.postValue(PlayerCommand.ResetPlayer)
            }
            is PlayerEvent.UpdateLiveInfo -> {
                loadState.postValue(UpdateAction.UpdateLiveInfo(event.liveProgram, event.lineUpItem))
            }
            is PlayerEvent.ShowBingeWatchingButton -> {
                playerState.postValue(PlayerCommand.ShowBingeWatchingButton(event.showCountDown, event.countDown))
            }
            is PlayerEvent.UpdateVodInfo -> {
                loadState.postValue(UpdateAction.UpdateVodInfo(event.playableItem))
            }
            is PlayerEvent.SetVodSend2TVView -> {
                playerState.postValue(PlayerCommand.SetVodSend2TVView(event.playableItem))
            }
            is PlayerEvent.SetLiveSend2TVView -> {
                playerState.postValue(PlayerCommand.SetLiveSend2TVView(event.playableItem))
            }
            PlayerEvent.Retry -> {
                runPlayerFinish()
            }
            is PlayerEvent.NorvaRenRequest -> {
                applyAgeRating(event.needToShowPin, event.ageRating)
            }
            PlayerEvent.Reset -> {
                autoplayStateLiveData.postValue(ContentEvent.ClearRelatedContent)
            }
            is PlayerEvent.SetPlayerMode -> {
                playerState.postValue(PlayerCommand.SetPlayerMode(event.playerMode))
            }
            is PlayerEvent.SetControlsEnabled -> {
                liveTextState.postValue(ControlAction.SetControlsStateEnabled(event.isEnabled))
            }
            is PlayerEvent.SetForwardButtonEnabled -> {
                liveTextState.postValue(ControlAction.SetForwardButtonEnabled(event.isEnabled))
            }
            is PlayerEvent.ShowRelatedContent -> {
                autoplayStateLiveData.postValue(ContentEvent.ShowRelatedContent(event.list, event.userRights, event.nowLiveSchedule))
            }
            is PlayerEvent.ShowLoadingCoverView -> {
                // The force-update flag is read from the session, not from the item.
                pageState.postValue(PageEvent.ShowLoadingCoverView(event.playableItem, session.isForceUpdateRequired(), awaitForceUpdate()))
                // emit suspends until the flow accepts the value, so the analytics dialog post
                // below happens only after that.
                commandFlow.emit(ScreenEvent.Dismiss)
                screenModeLiveData.postValue(PlayerDialogs.AnalyticsSectionType)
            }
            is PlayerEvent.OnInit -> {
                PayTvLogger.d("PlayerViewModel :: player :: OnInit")
                // The session item is cleared first, so the ready event carries whatever the
                // session reports after clearing, not the previous item.
                session.setPlayableItem(null)
                pageState.postValue(PageEvent.OnPlayerReady(session.currentPlayableItem()))
                runResetCheck()
                waitForPlayer()
            }
            is PlayerEvent.OnSessionRequestFailure -> {
                pageState.postValue(PageEvent.OnSessionRequestFailure(event.exception))
            }
            is PlayerEvent.OnPlayCompleted -> {
                pageState.postValue(PageEvent.OnPlayCompleted(event.playableItem))
            }
            else -> {
                PayTvLogger.e("PlayerViewModel :: player :: Event not buffered")
            }
        }
    }

    /**
     * The skip flag lives in a shared reference, so once the first emission is marked as seen it
     * stays marked for the caller and for any later collection using the same reference.
     */
    private suspend fun homeZoneListeningJob(skipFirst: Ref.BooleanRef) {
        homeZoneState().collect { t: HomeZone ->
            PayTvLogger.d("PlayerViewModel :: awaitHomeZoneObserver :: receive -> ${skipFirst.element}")
            // The first emission is only marked as seen.
            if (!skipFirst.element) {
                skipFirst.element = true
                return@collect
            }
            // The blocked flag is read before awaitPlayableCheck suspends, so the branch below
            // uses the item as it was when this emission arrived.
            val isHomeBlocked = session.currentPlayableItem()?.isHomeBlocked ?: false
            PayTvLogger.d("PlayerViewModel :: awaitHomeZoneObserver :: receive -> $t")
            autoplayStateLiveData.postValue(ContentEvent.UpdateHomeZoneResult(t.result))
            awaitPlayableCheck()
            // Playback is reset when the device is at home or the item is not home-blocked.
            // Otherwise the cover view is shown with force update on, playback is retried, and the
            // restart is awaited as unblocked.
            if (t.result == HomeZoneResult.AT_HOME || !isHomeBlocked){
                pageState.postValue(PageEvent.ResetPlayer)
            } else {
                pageState.postValue(PageEvent.ShowLoadingCoverView(session.currentPlayableItem(), isForceUpdate = true, showWaitForForceUpdateDialog = false))
                pageState.postValue(PageEvent.RetryPlayback)
                awaitPlaybackRestart(isHomeBlocked = false)
            }
        }
    }

}
