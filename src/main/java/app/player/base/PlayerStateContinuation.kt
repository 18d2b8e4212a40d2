package app.player.base

import app.playback.PlaybackClock
import app.player.state.PlayerEvent

suspend fun playerStateContinuation(
    delegate: BasePlayerViewModelDelegate,
    playerEvent: PlayerEvent
) {
    // Each event matched below is handled by the delegate and never reaches playerStateSubject;
    // only unmatched events are republished.
    when (playerEvent) {
        is PlayerEvent.CheckNorvaRen -> delegate.onPinRequired(playerEvent.needToShowPin)
        is PlayerEvent.ProcessResumeTime -> delegate.onResumeItem(playerEvent.resumeData)
        is PlayerEvent.UpdateResumeData ->
            delegate.onItemResumed(playerEvent.playableItem, playerEvent.playbackTracks, playerEvent.resumeTime)
        is PlayerEvent.UpdateSchedule -> delegate.refreshView(playerEvent.forceUpdate)
        is PlayerEvent.NCardAvailability -> delegate.onCheckNCardAvailability()
        PlayerEvent.Back -> {
            // The clock timestamp is refreshed before playback starts again.
            PlaybackClock.instance.refreshTimestamp()
            delegate.activePlayer.startPlayback()
        }
        PlayerEvent.Exit -> {
            // Reset always runs before restart on the same active player.
            delegate.activePlayer.reset()
            delegate.activePlayer.restart()
        }
        PlayerEvent.Play2 -> delegate.updateView()
        PlayerEvent.Refresh -> delegate.onPlaybackEnded()
        PlayerEvent.OnInit -> delegate.monitorPlayback()
        PlayerEvent.OnBackPressed -> delegate.onBackPressed()
        // The first flag keeps its default value
        PlayerEvent.OnHome -> delegate.activePlayer.goHome(clearHistory = false, animate = false)
        // Events not handled here are forwarded unchanged
        else -> delegate.playerStateSubject.onNext(playerEvent)
    }
}
