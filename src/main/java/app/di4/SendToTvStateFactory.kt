package app.di4

import app.connectivity2.GetEpgUseCase
import app.connectivity2.RelatedItemsUseCase
import app.livechannel.GetLiveChannelByIdUseCase
import app.livechannel.GetLiveChannelsUseCase
import app.player.state.PlayerSession
import app.playback.PlayerAnalytics
import app.usecases.LiveChannelsRedirectUseCase
import app.usecases.LiveStreamRedirectUseCase
import cache.ContentCache
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.send2tv.usecases.IsAdvanceTVServiceEnabledUseCase
import home.zone2.HomeZoneStateUseCase
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import player.live.LiveChannelController
import player.live.LivePlayerDelegate
import player.live.LivePlayerEvents
import player.live.LivePlayerViewModelDelegateImpl
import player.usecases.BingeWatchingFlag
import player.usecases.ChannelVideosUseCase
import player.usecases.LiveScheduleUseCase
import player.usecases.PlaybackLineUpUseCase
import player.usecases.SaveLastPlayedChannel
import playback.access.AccessChecker
import kotlin.jvm.functions.Function2

/**
 * Arity 2 passed to Lambda matches the two inputs of invoke. The class holds no fields, so the
 * single shared instance below can serve every call.
 */
class SendToTvStateFactory : Lambda<LiveChannelController>(2), Function2<vz.a_2, sz.a_2, LiveChannelController> {
    /**
     * Returns a new LivePlayerViewModelDelegateImpl on each call. Nothing is cached here.
     */
    override fun invoke(scope: vz.a_2, parameters: sz.a_2): LiveChannelController {
        // Arguments are matched by position. Several lookups share a type and differ only by key:
        // three io.reactivex.subjects.Subject, three Boolean. Reordering them or swapping their keys hands a value to the
        // wrong parameter without any compile error.
        return LivePlayerViewModelDelegateImpl(
            scope.g(PlayerSession::class, null, null),
            scope.g(PlayerAnalytics::class, null, null),
            scope.g(ContentCache::class, null, null),
            scope.g(PlaybackLineUpUseCase::class, null, null),
            scope.g(GetLiveChannelsUseCase::class, null, null),
            scope.g(
                LivePlayerEvents::class,
                PlayerModule.liveLocal,
                null
            ),
            scope.g(
                LivePlayerDelegate::class,
                PlayerModule.liveRemote,
                null
            ),
            scope.g(kotlin.jvm.functions.Function1::class,
                PlayerFeatureKeys.function1Qualifier, null),
            scope.g(Int::class, PlayerFeatureKeys.intQualifier, null),
            scope.g(
                Boolean::class,
                PlayerFeatureKeys.liveFlagQualifier,
                null
            ),
            scope.g(
                Boolean::class,
                PlayerFeatureKeys.liveOptionQualifier,
                null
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
            scope.g(GetEpgUseCase::class, null, null),
            scope.g(LiveScheduleUseCase::class, null, null),
            scope.g(SaveLastPlayedChannel::class, null, null),
            scope.g(IsAdvanceTVServiceEnabledUseCase::class, null, null),
            scope.g(
                AccessChecker::class,
                AppModule.changeLiveQualifier,
                null
            ),
            scope.g(
                RelatedItemsUseCase::class,
                null,
                null
            ),
            scope.g(GetLiveChannelByIdUseCase::class, null, null),
            scope.g(LiveChannelsRedirectUseCase::class, null, null),
            scope.g(CatalogScheduleMappingUseCase::class, null, null),
            scope.g(BingeWatchingFlag::class, null, null),
            scope.g(ChannelVideosUseCase::class, null, null),
            scope.g(LiveStreamRedirectUseCase::class, null, null),
            scope.g(HomeZoneStateUseCase::class, null, null),
            scope.g(
                io.reactivex.Scheduler::class, CoreQualifiers.rxIoSchedulerQualifier, null
            ),
            scope.g(Boolean::class, PlayerFeatureKeys.liveToggleQualifier, null),
            scope.g(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    companion object {
        @JvmField
        val instance: SendToTvStateFactory = SendToTvStateFactory()
    }
}
