package app.di4

/**
 * Each constant is a qualifier that the factories pass to scope.g to pick one of several bindings
 * of the same type. The three Observable2 subjects, for example, differ only by their qualifier.
 */
object PlayerModule : ModuleProvider {

  @JvmField
  val playerScope: tz.c_2 = tz.b_2.b("NAMED_PLAYER_SCOPE")

  @JvmField
  val liveRemote: tz.c_2 = tz.b_2.b("NAMED_LIVE_PLAYER_REMOTE")

  @JvmField
  val vodRemote: tz.c_2 = tz.b_2.b("NAMED_VOD_PLAYER_REMOTE")

  @JvmField
  val liveLocal: tz.c_2 = tz.b_2.b("NAMED_LIVE_PLAYER_LOCAL")

  @JvmField
  val vodLocal: tz.c_2 = tz.b_2.b("NAMED_VOD_PLAYER_LOCAL")

  @JvmField
  val liveController: tz.c_2 = tz.b_2.b("NAMED_LIVE_PLAYER_CONTROLLER")

  @JvmField
  val vodController: tz.c_2 = tz.b_2.b("NAMED_VOD_PLAYER_CONTROLLER")

  @JvmField
  val playerStateSubject: tz.c_2 = tz.b_2.b("NAMED_PLAYER_STATE_SUBJECT")

  @JvmField
  val progressStateSubject: tz.c_2 = tz.b_2.b("NAMED_PROGRESS_STATE_SUBJECT")

  @JvmField
  val errorStateSubject: tz.c_2 = tz.b_2.b("NAMED_ERROR_STATE_SUBJECT")

  // Definitions live inside one scope block; the factories below are its scoped/viewModel lambdas
  override fun module(): rz.a_2 = xz.a_2.b(false, false, {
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
  }, 3, null)
}
