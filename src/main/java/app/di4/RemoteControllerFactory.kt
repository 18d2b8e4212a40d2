package app.di4

import app.player.state.PlayerSession
import app.player2.HeartbeatReceiver
import playback2.PlaybackRepository
import session.usecases.GetSessionUseCase

/**
 * Requests PlayerSession without parameters, unlike PlayerViewModelFactory, which supplies the
 * holder that RemotePlayerFactory casts.
 */
internal val RemoteControllerFactory = { scope: vz.a_2, params: sz.a_2 ->
  HeartbeatReceiver(
      scope.g<PlayerSession>(PlayerSession::class, null, null), 
      scope.g<PlaybackRepository>(PlaybackRepository::class, null, null), 
      scope.g<GetSessionUseCase>(GetSessionUseCase::class, null, null))
}
