package app.di4

import app.connectivity.ConnectionStateMonitor
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import io.reactivex.subjects.Subject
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The three Subject lookups share one type and differ only by qualifier. The argument order of
 * progress, player state, then error must match the constructor, and swapping them compiles
 * silently. This delegate uses the same Send2TV play and pair bindings as SpaPairPresenter. Its
 * coroutine work runs in the scope bound under CoroutineModule.mainScopeName.
 */
internal val RemotePlaybackFactory: (Scope, DefinitionParameters) -> LivePlayerDelegate = { scope: Scope, params: DefinitionParameters ->
  LiveRemotePlayerDelegateImpl(
      scope.get<PlayerSession>(PlayerSession::class, null, null), 
      scope.get<PlayerAnalytics>(PlayerAnalytics::class, null, null), 
      scope.get<ErrorAlertView>(ErrorAlertView::class, null, null), 
      scope.get<Send2TVPlay>(Send2TVPlay::class, null, null), 
      scope.get<Send2TVPair>(Send2TVPair::class, null, null), 
      scope.get<Send2TVLaunch>(Send2TVLaunch::class, null, null), 
      scope.get(Subject::class, PlayerModule.progressStateSubject, null), 
      scope.get(Subject::class, PlayerModule.playerStateSubject, null), 
      scope.get(Subject::class, PlayerModule.errorStateSubject, null), 
      scope.get<PlaybackLineUpUseCase>(PlaybackLineUpUseCase::class, null, null), 
      scope.get<GetLiveChannelsUseCase>(GetLiveChannelsUseCase::class, null, null), 
      scope.get<Send2TVIsAdvanceTVEnabledUseCase>(Send2TVIsAdvanceTVEnabledUseCase::class, null, null), 
      scope.get<CanControlRemoteContentUseCase>(CanControlRemoteContentUseCase::class, null, null), 
      scope.get<GetRemotePlayableItemUseCase>(GetRemotePlayableItemUseCase::class, null, null), 
      scope.get<BingeWatchingFlag>(BingeWatchingFlag::class, null, null), 
      scope.get<ConnectionStateMonitor>(ConnectionStateMonitor::class, null, null), 
      scope.get<CoroutineScope>(CoroutineScope::class, PlayerModule.playerScope, null))
}
