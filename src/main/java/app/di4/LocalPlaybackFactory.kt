package app.di4

import app.connectivity.ConnectionStateMonitor
import app.network2.NetworkWarningFlag
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import io.reactivex.subjects.Subject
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As in the remote delegate, the three Subject subjects are told apart only by qualifier and
 * must stay in progress, player, error order. PlayerControls is resolved with the liveController
 * qualifier. VideoSelector and DefaultVideoSelector are separate bindings, both passed in. The
 * coroutine scope resolves to the main scope.
 */
internal val LocalPlaybackFactory: (Scope, DefinitionParameters) -> LivePlayerEvents = { scope: Scope, params: DefinitionParameters ->
  LiveLocalPlayerDelegateImpl(
      scope.get<PlayerSession>(PlayerSession::class, null, null), 
      scope.get<PlayerAnalytics>(PlayerAnalytics::class, null, null), 
      scope.get<ErrorAlertView>(ErrorAlertView::class, null, null), 
      scope.get(Subject::class, PlayerModule.progressStateSubject, null), 
      scope.get(Subject::class, PlayerModule.playerStateSubject, null), 
      scope.get(Subject::class, PlayerModule.errorStateSubject, null), 
      scope.get<PlayerControls>(PlayerControls::class, PlayerModule.liveController, null), 
      scope.get<LanguageOrderStore>(LanguageOrderStore::class, null, null), 
      scope.get<LiveVideosSource>(LiveVideosSource::class, null, null), 
      scope.get<PlayerStartStateUseCase>(PlayerStartStateUseCase::class, null, null), 
      scope.get<LivePlayableVideosUseCase>(LivePlayableVideosUseCase::class, null, null), 
      scope.get<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.get<VideoSelector>(VideoSelector::class, null, null), 
      scope.get<DefaultVideoSelector>(DefaultVideoSelector::class, null, null), 
      scope.get<ConnectionStateMonitor>(ConnectionStateMonitor::class, null, null), 
      scope.get<NetworkWarningFlag>(NetworkWarningFlag::class, null, null), 
      scope.get<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
