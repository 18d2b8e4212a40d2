package app.di4

import app.connectivity.ConnectionStateMonitor
import app.network2.NetworkWarningFlag
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.rx.Observable2
import app.session2.LanguageOrderStore
import kotlinx.coroutines.CoroutineScope
import player.control.PlayerControls
import player.live.LiveLocalPlayerDelegateImpl
import player.live.LivePlayerEvents
import player.usecases.BingeWatchingFlag
import player.usecases.LivePlayableVideosUseCase
import player.usecases.LiveVideosSource
import player.usecases.PlayerStartStateUseCase
import player.usecases.VideoSelector
import player.usecases.DefaultVideoSelector

/**
 * As in the remote delegate, the three Observable2 subjects are told apart only by qualifier and
 * must stay in progress, player, error order. PlayerControls is resolved with the liveController
 * qualifier. VideoSelector and DefaultVideoSelector are separate bindings, both passed in. The
 * coroutine scope resolves to the main scope.
 */
internal val LocalPlaybackFactory: (vz.a_2, sz.a_2) -> LivePlayerEvents = { scope: vz.a_2, params: sz.a_2 ->
  LiveLocalPlayerDelegateImpl(
      scope.g<PlayerSession>(PlayerSession::class, null, null), 
      scope.g<PlayerAnalytics>(PlayerAnalytics::class, null, null), 
      scope.g<ErrorAlertView>(ErrorAlertView::class, null, null), 
      scope.g(Observable2::class, PlayerModule.progressStateSubject, null), 
      scope.g(Observable2::class, PlayerModule.playerStateSubject, null), 
      scope.g(Observable2::class, PlayerModule.errorStateSubject, null), 
      scope.g<PlayerControls>(PlayerControls::class, PlayerModule.liveController, null), 
      scope.g<LanguageOrderStore>(LanguageOrderStore::class, null, null), 
      scope.g<LiveVideosSource>(LiveVideosSource::class, null, null), 
      scope.g<PlayerStartStateUseCase>(PlayerStartStateUseCase::class, null, null), 
      scope.g<LivePlayableVideosUseCase>(LivePlayableVideosUseCase::class, null, null), 
      scope.g<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.g<VideoSelector>(VideoSelector::class, null, null), 
      scope.g<DefaultVideoSelector>(DefaultVideoSelector::class, null, null), 
      scope.g<ConnectionStateMonitor>(ConnectionStateMonitor::class, null, null), 
      scope.g<NetworkWarningFlag>(NetworkWarningFlag::class, null, null), 
      scope.g<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
