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
import kotlin.jvm.functions.Function2

/**
 * Arity 2 matches invoke's two inputs. With no fields, one shared instance is enough.
 */
class AudioSessionFactory : Lambda<PlayerControls>(2), Function2<vz.a_2, sz.a_2, PlayerControls> {
    override fun invoke(scope: vz.a_2, parameters: sz.a_2): PlayerControls {
        // The tablet flag is computed once, when this object is built. A later change to the
        // Context is not reflected. The two AccessChecker lookups differ only by their mobile and
        // wifi keys, so their order must follow the constructor.
        return LivePlayerControllerDelegateImpl(
            scope.g(PlayerSession::class, null, null),
            scope.g(PlayerAnalytics::class, null, null),
            scope.g(ErrorAlertView::class, null, null),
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
            scope.g(DelayedTrigger::class, null, null),
            scope.g(HeartbeatReceiver::class, null, null),
            scope.g(AudioManager::class, null, null),
            scope.g(PreferencesManager::class, null, null),
            scope.g(LanguageOrderStore::class, null, null),
            ScreenUtils.isTablet(scope.g(
                Context::class, null, null)),
            scope.g(
                playback.access.AccessChecker::class,
                AppModule.changeLiveMobileQualifier,
                null
            ),
            scope.g(
                playback.access.AccessChecker::class,
                AppModule.changeLiveWifiQualifier,
                null
            ),
            scope.g(GetSelectedLiveStreamByIndexUseCase::class, null, null),
            scope.g(LiveStreamRedirectUseCase::class, null, null),
            scope.g(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: AudioSessionFactory = AudioSessionFactory()
    }
}
