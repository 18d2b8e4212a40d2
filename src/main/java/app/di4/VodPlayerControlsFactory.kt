/*
 * Koin factory that builds the VOD player controls as a VodPlayerDelegate from scope-resolved
 * session, analytics, dialogs, subjects, trigger, heartbeat receiver, audio and preference
 * services, plus the player coroutine scope.
 */
package app.di4

import android.content.Context
import android.media.AudioManager
import app.player.state.PlayerSession
import app.player.vod.VodPlayerDelegate
import app.playback.PlayerAnalytics
import app.playback.ErrorAlertView
import app.player2.HeartbeatReceiver
import app.player2.DelayedTrigger
import app.preferences3.PreferencesManager
import app.display.ScreenUtils
import player.control.PlayerControls
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Builds the VOD controls, registered under vodController. The subjects must use the same
 * qualifiers as VodPlayerCallbacksFactory so both resolve the same bindings.
 */
object VodPlayerControlsFactory : (Scope, DefinitionParameters) -> PlayerControls {
    /**
     * Definition parameters are ignored, and each call repeats every lookup, so whether
     * dependencies are shared depends only on how each definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerControls {
        // isTablet is computed once here from the resolved Context, so the delegate keeps that
        // value for its lifetime even if the screen configuration later changes.
        return VodPlayerDelegate(
            playerSession = scope.get<PlayerSession>(),
            playerAnalytics = scope.get<PlayerAnalytics>(),
            playerDialogs = scope.get<ErrorAlertView>(),
            progressStateSubject = scope.get(qualifier = PlayerModule.progressStateSubject),
            playerStateSubject = scope.get(qualifier = PlayerModule.playerStateSubject),
            playerErrorStateSubject = scope.get(qualifier = PlayerModule.errorStateSubject),
            progressReceiver = scope.get<DelayedTrigger>(),
            heartbeatReceiver = scope.get<HeartbeatReceiver>(),
            audioManager = scope.get<AudioManager>(),
            preferencesManager = scope.get<PreferencesManager>(),
            isTablet = ScreenUtils.isTablet(scope.get<Context>()),
            scope = scope.get<CoroutineScope>(qualifier = PlayerModule.playerScope)
        )
    }
}
