/*
 * Supplies the Koin definition for the VOD player host: invoke resolves fourteen arguments and
 * passes them in order to VodRemotePlayer, returning the result as VodPlayerHost. These include
 * the Send2TV play, pair and launch helpers and the remote-content use cases. The state subjects
 * and player CoroutineScope come from the same PlayerModule keys that the other player factories
 * use.
 */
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arity-2 Lambda and Function2 over Scope and DefinitionParameters, matching the form of a Koin
 * definition for VodPlayerHost.
 */
class VodPlayerHostFactory : Lambda<VodPlayerHost>(2), Function2<Scope, DefinitionParameters, VodPlayerHost> {
    /**
     * Lookups run left to right before the constructor is called, and null qualifiers resolve by
     * class alone. If any definition is missing, Koin's get throws, so no host is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VodPlayerHost {
        // Arguments are positional. The three io.reactivex.subjects.Subject lookups differ only by their PlayerModule
        // key, so keep that order in step with VodRemotePlayer's constructor.
        return VodRemotePlayer(
            scope.get(PlayerSession::class, null, null),
            scope.get(PlayerAnalytics::class, null, null),
            scope.get(ErrorAlertView::class, null, null),
            scope.get(Send2TVPlay::class, null, null),
            scope.get(Send2TVPair::class, null, null),
            scope.get(
                Send2TVLaunch::class, null, null
            ),
            scope.get(
                io.reactivex.subjects.Subject::class,
                PlayerModule.progressStateSubject,
                null
            ),
            scope.get(
                io.reactivex.subjects.Subject::class,
                PlayerModule.playerStateSubject,
                null
            ),
            scope.get(
                io.reactivex.subjects.Subject::class,
                PlayerModule.errorStateSubject,
                null
            ),
            scope.get(CanControlRemoteContentUseCase::class, null, null),
            scope.get(GetRemotePlayableItemUseCase::class, null, null),
            scope.get(BingeWatchingFlag::class, null, null),
            scope.get(ConnectionStateMonitor::class, null, null),
            scope.get(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: VodPlayerHostFactory = VodPlayerHostFactory()
    }
}
