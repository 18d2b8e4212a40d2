package app.di4

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each constant is a qualifier that the factories pass to scope.g to pick one of several bindings
 * of the same type. The three Observable2 subjects, for example, differ only by their qualifier.
 */
object PlayerModule : ModuleProvider {

  @JvmField
  val playerScope: StringQualifier = named("NAMED_PLAYER_SCOPE")

  @JvmField
  val liveRemote: StringQualifier = named("NAMED_LIVE_PLAYER_REMOTE")

  @JvmField
  val vodRemote: StringQualifier = named("NAMED_VOD_PLAYER_REMOTE")

  @JvmField
  val liveLocal: StringQualifier = named("NAMED_LIVE_PLAYER_LOCAL")

  @JvmField
  val vodLocal: StringQualifier = named("NAMED_VOD_PLAYER_LOCAL")

  @JvmField
  val liveController: StringQualifier = named("NAMED_LIVE_PLAYER_CONTROLLER")

  @JvmField
  val vodController: StringQualifier = named("NAMED_VOD_PLAYER_CONTROLLER")

  @JvmField
  val playerStateSubject: StringQualifier = named("NAMED_PLAYER_STATE_SUBJECT")

  @JvmField
  val progressStateSubject: StringQualifier = named("NAMED_PROGRESS_STATE_SUBJECT")

  @JvmField
  val errorStateSubject: StringQualifier = named("NAMED_ERROR_STATE_SUBJECT")

  // Definitions live inside one scope block; the factories below are its scoped/viewModel lambdas
  override fun module(): Module = module(false, false, {
    // Every definition below lives in this playerScope block, so its instances are resolved
    // against that scope.
    scope(playerScope) {
      // Callers must pass the Activity as the parameter, because ActivityHolderFactory casts it.
      scoped(null, ActivityHolderFactory)
      // The CoroutineScope is bound under playerScope, and that is the qualifier the player
      // factories request.
      scoped(playerScope, CoroutineScopeFactory)
      scoped(null, SpaRemoteFactory)
      // Needs the six-value VarargHolder that PlayerViewModelFactory builds.
      scoped(null, RemotePlayerFactory)
      scoped(null, RemoteControllerFactory)
      viewModel(null, PlayerViewModelFactory)
      scoped(null, PlaybackStateFactory)
      // Callers must use the liveRemote qualifier to get this LivePlayerDelegate.
      scoped(liveRemote, RemotePlaybackFactory)
      // Callers must use the liveLocal qualifier to get this LivePlayerEvents.
      scoped(liveLocal, LocalPlaybackFactory)
    }
  })
}
