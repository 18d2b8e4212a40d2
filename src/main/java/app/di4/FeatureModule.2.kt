package app.di4

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

/**
 * Every definition here belongs to the given ScopeDSL and is dropped with that scope. Unqualified
 * definitions are keyed by return type alone, so two unqualified ones of the same type would
 * collide.
 */
object FeatureModule : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        scope.apply {
            scoped(
                qualifier = PlayerModule.liveRemote,
                definition = RemotePlaybackFactory
            )

            scoped(
                qualifier = PlayerModule.liveLocal,
                definition = LocalPlaybackFactory
            )

            scoped(
                definition = SendToTvStateFactory
            )

            scoped(
                qualifier = PlayerModule.liveController,
                definition = AudioSessionFactory
            )

            // vodRemote and vodLocal distinguish bindings that ScopedSessionFactory resolves by
            // qualifier. Renaming one here breaks that lookup.
            scoped(
                qualifier = PlayerModule.vodRemote,
                definition = SendToTvPlayFactory
            )

            scoped(
                qualifier = PlayerModule.vodLocal,
                definition = SendToTvControllerFactory
            )

            scoped(
                definition = ScopedSessionFactory
            )

            scoped(
                qualifier = PlayerModule.vodController,
                definition = AudioSessionFactory2
            )

            scoped(
                definition = RepositoryFactory
            )

            scoped(
                definition = ActivityHolderFactory
            )

            // Consumers fetch this CoroutineScope by the playerScope qualifier, and it shares the
            // scope's lifetime.
            scoped(
                qualifier = PlayerModule.playerScope,
                definition = CoroutineScopeFactory
            )

            scoped(
                definition = SpaRemoteFactory
            )

            scoped(
                definition = RemotePlayerFactory
            )

            scoped(
                definition = RemoteControllerFactory
            )

            // This is the only non-scoped entry. Its lifetime follows the Android ViewModel, not
            // this scope.
            viewModel(
                definition = PlayerViewModelFactory
            )

            scoped(
                definition = PlaybackStateFactory
            )
        }
    }
}
