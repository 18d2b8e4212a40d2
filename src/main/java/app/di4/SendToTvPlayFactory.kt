package app.di4

import app.connectivity.ConnectionStateMonitor
import app.player.state.PlayerSession
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.player.vod.VodPlayerHost
import app.player.vod.VodRemotePlayer
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import player.usecases.BingeWatchingFlag
import kotlin.jvm.functions.Function2

/**
 * Arity 2 matches invoke's two inputs. The class has no state, so the shared instance can be
 * reused.
 */
class SendToTvPlayFactory : Lambda<VodPlayerHost>(2), Function2<vz.a_2, sz.a_2, VodPlayerHost> {
    override fun invoke(scope: vz.a_2, parameters: sz.a_2): VodPlayerHost {
        // Arguments are positional. The three io.reactivex.subjects.Subject lookups differ only by their PlayerModule
        // key, so keep that order in step with VodRemotePlayer's constructor.
        return VodRemotePlayer(
            scope.g(PlayerSession::class, null, null),
            scope.g(PlayerAnalytics::class, null, null),
            scope.g(ErrorAlertView::class, null, null),
            scope.g(Send2TVPlay::class, null, null),
            scope.g(Send2TVPair::class, null, null),
            scope.g(
                Send2TVLaunch::class, null, null
            ),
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
            scope.g(CanControlRemoteContentUseCase::class, null, null),
            scope.g(GetRemotePlayableItemUseCase::class, null, null),
            scope.g(BingeWatchingFlag::class, null, null),
            scope.g(ConnectionStateMonitor::class, null, null),
            scope.g(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: SendToTvPlayFactory = SendToTvPlayFactory()
    }
}
