/*
 * Supplies the Koin definition for the live-channel controller: invoke pulls thirty collaborators
 * out of a Scope and hands them in a fixed order to the LivePlayerViewModelDelegateImpl
 * constructor, returning the result typed as LiveChannelController. Some lookups go by class
 * alone, and others by a named qualifier from PlayerModule, PlayerFeatureKeys, AppModule or
 * CoroutineModule. The three state subjects and the player CoroutineScope are fetched under the
 * same PlayerModule keys that the other player factories in this package use. The companion keeps
 * one reusable factory object.
 */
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
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Extends Lambda with arity 2 and implements Function2 over Scope and DefinitionParameters, which
 * is the shape Koin takes for a definition, so an instance can be registered directly as the
 * builder for LiveChannelController.
 */
class LiveChannelControllerFactory : Lambda<LiveChannelController>(2), Function2<Scope, DefinitionParameters, LiveChannelController> {
    /**
     * Each scope.get call runs in argument order before the constructor is entered. A null
     * qualifier resolves by class alone, and the null third argument passes no parameters to the
     * nested definitions. If any definition is missing, Koin's get throws and no controller is
     * created. The raw Function1 class token carries no type arguments, so its qualifier alone
     * decides which function arrives.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveChannelController {
        // Arguments are matched by position. Several lookups share a type and differ only by key:
        // three io.reactivex.subjects.Subject, three Boolean. Reordering them or swapping their keys hands a value to the
        // wrong parameter without any compile error.
        return LivePlayerViewModelDelegateImpl(
            scope.get(PlayerSession::class, null, null),
            scope.get(PlayerAnalytics::class, null, null),
            scope.get(ContentCache::class, null, null),
            scope.get(PlaybackLineUpUseCase::class, null, null),
            scope.get(GetLiveChannelsUseCase::class, null, null),
            scope.get(
                LivePlayerEvents::class,
                PlayerModule.liveLocal,
                null
            ),
            scope.get(
                LivePlayerDelegate::class,
                PlayerModule.liveRemote,
                null
            ),
            scope.get(kotlin.jvm.functions.Function1::class,
                PlayerFeatureKeys.function1Qualifier, null),
            scope.get(Int::class, PlayerFeatureKeys.relatedContentsLimitQualifier, null),
            scope.get(
                Boolean::class,
                PlayerFeatureKeys.liveFlagQualifier,
                null
            ),
            scope.get(
                Boolean::class,
                PlayerFeatureKeys.liveOptionQualifier,
                null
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
            scope.get(GetEpgUseCase::class, null, null),
            scope.get(LiveScheduleUseCase::class, null, null),
            scope.get(SaveLastPlayedChannel::class, null, null),
            scope.get(IsAdvanceTVServiceEnabledUseCase::class, null, null),
            scope.get(
                AccessChecker::class,
                AppModule.changeLiveQualifier,
                null
            ),
            scope.get(
                RelatedItemsUseCase::class,
                null,
                null
            ),
            scope.get(GetLiveChannelByIdUseCase::class, null, null),
            scope.get(LiveChannelsRedirectUseCase::class, null, null),
            scope.get(CatalogScheduleMappingUseCase::class, null, null),
            scope.get(BingeWatchingFlag::class, null, null),
            scope.get(ChannelVideosUseCase::class, null, null),
            scope.get(LiveStreamRedirectUseCase::class, null, null),
            scope.get(HomeZoneStateUseCase::class, null, null),
            scope.get(
                io.reactivex.Scheduler::class, CoroutineModule.rxIoSchedulerName, null
            ),
            scope.get(Boolean::class, PlayerFeatureKeys.liveToggleQualifier, null),
            scope.get(
                CoroutineScope::class,
                PlayerModule.playerScope,
                null
            )
        )
    }

    /**
     * The factory has no fields, so each invoke depends only on the Scope it is given, and one
     * object created with the companion serves every reference to instance.
     */
    companion object {
        @JvmField
        val instance: LiveChannelControllerFactory = LiveChannelControllerFactory()
    }
}
