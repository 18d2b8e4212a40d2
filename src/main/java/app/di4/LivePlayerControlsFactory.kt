/*
 * Supplies the Koin definition for live player controls: invoke resolves seventeen arguments from
 * the Scope and passes them by position to LivePlayerControllerDelegateImpl, returning the result
 * as PlayerControls. It looks up the three state subjects and the player CoroutineScope under the
 * same PlayerModule keys as the other player factories here.
 */
package app.di4

import android.content.Context
import android.media.AudioManager
import app.display.ScreenUtils
import app.player2.DelayedTrigger
import app.player2.HeartbeatReceiver
import app.playback.ErrorAlertView
import app.playback.PlayerAnalytics
import app.player.state.PlayerSession
import app.preferences3.PreferencesManager
import app.session2.LanguageOrderStore
import app.usecases.LiveStreamRedirectUseCase
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import player.control.PlayerControls
import player.live.LivePlayerControllerDelegateImpl
import player.usecases.GetSelectedLiveStreamByIndexUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arity-2 Lambda and Function2 over Scope and DefinitionParameters, so this fits as a Koin
 * definition for PlayerControls.
 */
class LivePlayerControlsFactory : Lambda<PlayerControls>(2), Function2<Scope, DefinitionParameters, PlayerControls> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerControls {
        // The two AccessChecker lookups share a type and differ only by their mobile and Wi-Fi
        // qualifiers, and the three Subject lookups differ only by their keys. Swapping the order
        // within either group still compiles but wires in the wrong object. isTablet is evaluated
        // once, here, from the resolved Context, so the controls receive that answer rather than
        // the Context itself.
        return LivePlayerControllerDelegateImpl(
            scope.get(PlayerSession::class, null, null),
            scope.get(PlayerAnalytics::class, null, null),
            scope.get(ErrorAlertView::class, null, null),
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
            scope.get(DelayedTrigger::class, null, null),
            scope.get(HeartbeatReceiver::class, null, null),
            scope.get(AudioManager::class, null, null),
            scope.get(PreferencesManager::class, null, null),
            scope.get(LanguageOrderStore::class, null, null),
            ScreenUtils.isTablet(scope.get(
                Context::class, null, null)),
            scope.get(
                playback.access.AccessChecker::class,
                AppModule.changeLiveMobileQualifier,
                null
            ),
            scope.get(
                playback.access.AccessChecker::class,
                AppModule.changeLiveWifiQualifier,
                null
            ),
            scope.get(GetSelectedLiveStreamByIndexUseCase::class, null, null),
            scope.get(LiveStreamRedirectUseCase::class, null, null),
            scope.get(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: LivePlayerControlsFactory = LivePlayerControlsFactory()
    }
}
