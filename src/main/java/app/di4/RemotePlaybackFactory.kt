package app.di4

import app.connectivity.ConnectionStateMonitor
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.rx.Observable2
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVIsAdvanceTVEnabledUseCase
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import kotlinx.coroutines.CoroutineScope
import player.live.LivePlayerDelegate
import player.live.LiveRemotePlayerDelegateImpl
import player.usecases.BingeWatchingFlag
import player.usecases.PlaybackLineUpUseCase
import app.livechannel.GetLiveChannelsUseCase

/**
 * The three Observable2 lookups share one type and differ only by qualifier. The argument order of
 * progress, player state, then error must match the constructor, and swapping them compiles
 * silently. This delegate uses the same Send2TV play and pair bindings as SpaPairPresenter. Its
 * coroutine work runs in the scope bound under CoroutineModule.mainScopeName.
 */
internal val RemotePlaybackFactory: (vz.a_2, sz.a_2) -> LivePlayerDelegate = { scope: vz.a_2, params: sz.a_2 ->
  LiveRemotePlayerDelegateImpl(
      scope.g<PlayerSession>(PlayerSession::class, null, null), 
      scope.g<PlayerAnalytics>(PlayerAnalytics::class, null, null), 
      scope.g<ErrorAlertView>(ErrorAlertView::class, null, null), 
      scope.g<Send2TVPlay>(Send2TVPlay::class, null, null), 
      scope.g<Send2TVPair>(Send2TVPair::class, null, null), 
      scope.g<Send2TVLaunch>(Send2TVLaunch::class, null, null), 
      scope.g(Observable2::class, PlayerModule.progressStateSubject, null), 
      scope.g(Observable2::class, PlayerModule.playerStateSubject, null), 
      scope.g(Observable2::class, PlayerModule.errorStateSubject, null), 
      scope.g<PlaybackLineUpUseCase>(PlaybackLineUpUseCase::class, null, null), 
      scope.g<GetLiveChannelsUseCase>(GetLiveChannelsUseCase::class, null, null), 
      scope.g<Send2TVIsAdvanceTVEnabledUseCase>(Send2TVIsAdvanceTVEnabledUseCase::class, null, null), 
      scope.g<CanControlRemoteContentUseCase>(CanControlRemoteContentUseCase::class, null, null), 
      scope.g<GetRemotePlayableItemUseCase>(GetRemotePlayableItemUseCase::class, null, null), 
      scope.g<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.g<ConnectionStateMonitor>(ConnectionStateMonitor::class, null, null), 
      scope.g<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
