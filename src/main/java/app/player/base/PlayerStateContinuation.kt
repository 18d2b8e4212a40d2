/*
 * Routes each player event either to a specific delegate call or, when no branch matches,
 * republishes it unchanged on the delegate's player state subject. Branches that pair an event
 * with a method follow the code exactly, so changing one mapping changes only that event's
 * handling.
 */
package app.player.base

import app.playback.PlaybackClock
import app.player.state.PlayerEvent

suspend fun playerStateContinuation(
    delegate: BasePlayerViewModelDelegate,
    playerEvent: PlayerEvent
) {
    when (playerEvent) {
        is PlayerEvent.CheckNorvaRen -> delegate.onPinRequired(playerEvent.needToShowpin)
        is PlayerEvent.ProcessResumeTime -> delegate.onResumeItem(playerEvent.resumeData)
        is PlayerEvent.UpdateResumeData ->
            delegate.onItemResumed(playerEvent.playableItem, playerEvent.playbackTracks, playerEvent.resumeTime)
        is PlayerEvent.UpdateSchedule -> delegate.refreshView(playerEvent.forceUpdate)
        is PlayerEvent.NCardAvailability -> delegate.onEmptyAction()
        // Back refreshes the shared playback clock first and only then calls startPlayback, in
        // that order.
        PlayerEvent.Back -> {
            PlaybackClock.refreshTimestamp()
            delegate.startPlayback()
        }
        PlayerEvent.Exit -> {
            // The local player restarts from the beginning.
            delegate.replay()
        }
        // These object events each map to exactly one delegate call and are not republished on the
        // state subject.
        PlayerEvent.Play2 -> delegate.disableAds()
        PlayerEvent.Refresh -> delegate.onPlaybackEnded()
        PlayerEvent.OnInit -> delegate.retryPlayback()
        PlayerEvent.OnBackPressed -> delegate.stop()
        PlayerEvent.OnHome -> delegate.setPlayerEmbeddedScreenMode()
        // Events not handled here are forwarded unchanged
        else -> delegate.playerStateSubject.onNext(playerEvent)
    }
}
