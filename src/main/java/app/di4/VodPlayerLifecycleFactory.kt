/*
 * Supplies the Koin definition for the VOD player lifecycle: invoke resolves eighteen arguments
 * and passes them by position to VodLocalPlayerDelegate, returning the result as
 * VodPlayerLifecycle. The three state subjects and the player CoroutineScope are looked up under
 * the same PlayerModule keys as in the other player factories. Building this object therefore also
 * requires every definition it names, including a PlayerControls, to be resolvable from the same
 * Scope.
 */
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arity-2 Lambda and Function2 over Scope and DefinitionParameters, so an instance can stand as
 * the Koin definition for VodPlayerLifecycle.
 */
class VodPlayerLifecycleFactory : Lambda<VodPlayerLifecycle>(2), Function2<Scope, DefinitionParameters, VodPlayerLifecycle> {
    /**
     * The popup-duration Int and the raw Function0 are found only through their PlayerFeatureKeys
     * qualifiers. Because the Function0 class token carries no type arguments, that qualifier must
     * name a function of the shape the constructor expects. VideoSelector and DefaultVideoSelector
     * are separate types, each resolved by class alone. A missing definition makes get throw
     * before the constructor runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VodPlayerLifecycle {
        // Arguments are positional. The three io.reactivex.subjects.Subject lookups differ only by key, so keep their
        // order matched to the constructor. The PlayerControls passed here is the one under the
        // vodController key.
        return VodLocalPlayerDelegate(
            scope.get(PlayerSession::class, null, null),
            scope.get(PlayerAnalytics::class, null, null),
            scope.get(ErrorAlertView::class, null, null),
            scope.get(Int::class, PlayerFeatureKeys.popUpDurationQualifier, null),
            scope.get(kotlin.jvm.functions.Function0::class,
                PlayerFeatureKeys.languageOrderQualifier, null),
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
            scope.get(
                PlayerControls::class,
                PlayerModule.vodController,
                null
            ),
            scope.get(PlaybackResolutionUseCase::class, null, null),
            scope.get(MediaUrlFetcher::class, null, null),
            scope.get(BingeWatchingChecker::class, null, null),
            scope.get(VideoSelector::class, null, null),
            scope.get(DefaultVideoSelector::class, null, null),
            scope.get(ConnectionStateMonitor::class, null, null),
            scope.get(NetworkWarningFlag::class, null, null),
            scope.get(VideoSourceMapper::class, null, null),
            scope.get(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: VodPlayerLifecycleFactory = VodPlayerLifecycleFactory()
    }
}
