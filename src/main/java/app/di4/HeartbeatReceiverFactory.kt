package app.di4

import app.player.state.PlayerSession
import app.player2.HeartbeatReceiver
import playback2.PlaybackRepository
import session.usecases.GetSessionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Requests PlayerSession without parameters, unlike PlayerViewModelFactory, which supplies the
 * holder that PlayerSessionFactory casts.
 */
internal val HeartbeatReceiverFactory = { scope: Scope, params: DefinitionParameters ->
  HeartbeatReceiver(
      scope.get<PlayerSession>(PlayerSession::class, null, null), 
      scope.get<PlaybackRepository>(PlaybackRepository::class, null, null), 
      scope.get<GetSessionUseCase>(GetSessionUseCase::class, null, null))
}
