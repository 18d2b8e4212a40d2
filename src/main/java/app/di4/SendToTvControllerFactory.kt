package app.di4

import app.connectivity.ConnectionStateMonitor
import app.network2.NetworkWarningFlag
import app.player.state.PlayerSession
import app.player.vod.VodLocalPlayerDelegate
import app.player.vod.VodPlayerLifecycle
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.playback.VideoSourceMapper
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import player.control.PlayerControls
import player.usecases.BingeWatchingChecker
import player.usecases.DefaultVideoSelector
import player.usecases.MediaUrlFetcher
import player.usecases.PlaybackResolutionUseCase
import player.usecases.VideoSelector
import kotlin.jvm.functions.Function2

/**
 * Arity 2 matches invoke's two inputs. With no fields, one shared instance serves all calls.
 */
class SendToTvControllerFactory : Lambda<VodPlayerLifecycle>(2), Function2<vz.a_2, sz.a_2, VodPlayerLifecycle> {
    override fun invoke(scope: vz.a_2, parameters: sz.a_2): VodPlayerLifecycle {
        // Arguments are positional. The three io.reactivex.subjects.Subject lookups differ only by key, so keep their
        // order matched to the constructor. The PlayerControls passed here is the one under the
        // vodController key.
        return VodLocalPlayerDelegate(
            scope.g(PlayerSession::class, null, null),
            scope.g(PlayerAnalytics::class, null, null),
            scope.g(ErrorAlertView::class, null, null),
            scope.g(Int::class, PlayerFeatureKeys.intKey, null),
            scope.g(kotlin.jvm.functions.Function0::class,
                PlayerFeatureKeys.function0Key, null),
            scope.g(
                io.reactivex.subjects.Subject::class,
                PlayerModule.progressStateSubject,
                null
            ),
            scope.g(
                io.reactivex.subjects.Subject::class,
                PlayerModule.playerStateSubject,
                null
            ),
            scope.g(
                io.reactivex.subjects.Subject::class,
                PlayerModule.errorStateSubject,
                null
            ),
            scope.g(
                PlayerControls::class,
                PlayerModule.vodController,
                null
            ),
            scope.g(PlaybackResolutionUseCase::class, null, null),
            scope.g(MediaUrlFetcher::class, null, null),
            scope.g(BingeWatchingChecker::class, null, null),
            scope.g(VideoSelector::class, null, null),
            scope.g(DefaultVideoSelector::class, null, null),
            scope.g(ConnectionStateMonitor::class, null, null),
            scope.g(NetworkWarningFlag::class, null, null),
            scope.g(VideoSourceMapper::class, null, null),
            scope.g(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: SendToTvControllerFactory = SendToTvControllerFactory()
    }
}
