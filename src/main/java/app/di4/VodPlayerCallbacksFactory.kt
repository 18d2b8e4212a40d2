/*
 * Koin factory that assembles the VOD player's callbacks as a VodPlayerViewModelDelegateImpl by
 * resolving every constructor argument from the given scope and ignoring the definition
 * parameters. Shared player state reaches it through the PlayerSession and the progress,
 * player-state and error subjects. VodPlayerControlsFactory resolves those subjects with the same
 * qualifiers, so the two objects share them whenever those definitions are shared. Local and
 * remote playback come in through the qualified lifecycle and host. The use cases, feature flags,
 * Rx scheduler, IO context and player coroutine scope are each pulled from their own definitions.
 */
package app.di4

import app.player.state.PlayerSession
import app.playback.PlayerAnalytics
import app.player.vod.VodPlayerLifecycle
import app.player.vod.VodPlayerHost
import app.preferences3.PreferencesManager
import app.downloads.DownloadRepository
import app.player.vod.VodPlayerCallbacks
import app.player.vod.VodPlayerViewModelDelegateImpl
import app.detail.usecase.TagItemUseCase
import app.detail.usecase.UnTagItemUseCase
import app.staffinfo.EpisodesStateProvider
import app.usecases.UpdateThumbnailRedirectedUrlUseCase
import app.connectivity.ConnectionStateMonitor
import app.connectivity2.RelatedItemsUseCase
import app.connectivity2.GetUserRightsUseCase
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import player.usecases.BingeWatchingChecker
import player.usecases.ResumeItemLoader
import player.usecases.UpdateResumeDataUseCase
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Stateless singleton used as the definition lambda, so the same object can be passed wherever
 * Koin expects a (Scope, DefinitionParameters) function.
 */
object VodPlayerCallbacksFactory : (Scope, DefinitionParameters) -> VodPlayerCallbacks {
    /**
     * Kotlin evaluates the named arguments in written order, so the lookups run top to bottom, and
     * the first definition that cannot be resolved makes scope.get throw before the constructor
     * runs. Nothing is cached here: every invocation repeats all lookups, so whether two delegates
     * share a dependency depends only on how that dependency is registered. In the last argument,
     * the name scope is the constructor parameter, while the scope on its right-hand side is still
     * this method's Koin Scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VodPlayerCallbacks {
        // Several arguments share a type and differ only by qualifier: the Boolean flags,
        // lifecycle and host. Swapping a qualifier still compiles but passes the wrong value. The
        // three subjects name no type, so the constructor's parameter types decide what is looked
        // up. The Int, Boolean and String values keep the qualifiers of the earlier constructor,
        // in the same order.
        return VodPlayerViewModelDelegateImpl(
            playerSession = scope.get<PlayerSession>(),
            playerAnalytics = scope.get<PlayerAnalytics>(),
            localDelegate = scope.get<VodPlayerLifecycle>(qualifier = PlayerModule.vodLocal),
            remotePlayer = scope.get<VodPlayerHost>(qualifier = PlayerModule.vodRemote),
            preferencesManager = scope.get<PreferencesManager>(),
            downloadRepository = scope.get<DownloadRepository>(),
            detailRelatedContentsLimit = scope.get<Int>(qualifier = PlayerFeatureKeys.relatedContentsLimitQualifier),
            isEnabledTordeRix = scope.get<Boolean>(qualifier = PlayerFeatureKeys.tordeRixEnabledQualifier),
            isPlayerVoDRelatedEnabled = scope.get<Boolean>(qualifier = PlayerFeatureKeys.playerVoDRelatedEnabledQualifier),
            uxrPlayerVoDSimilar = scope.get<String>(qualifier = PlayerFeatureKeys.vodSimilarUxTypeQualifier),
            progressStateSubject = scope.get(qualifier = PlayerModule.progressStateSubject),
            playerStateSubject = scope.get(qualifier = PlayerModule.playerStateSubject),
            playerErrorStateSubject = scope.get(qualifier = PlayerModule.errorStateSubject),
            getMoviePidUseCase = scope.get<EpisodesStateProvider>(),
            episodeRightsUseCase = scope.get<QuadezoContentResolver>(),
            isBingeWatchingUseCase = scope.get<BingeWatchingChecker>(),
            tagItemUseCase = scope.get<TagItemUseCase>(),
            untagItemUseCase = scope.get<UnTagItemUseCase>(),
            getResumeDataUseCase = scope.get<ResumeItemLoader>(),
            getGenericItemsUseCase = scope.get<RelatedItemsUseCase>(),
            updateResumeDataUseCase = scope.get<UpdateResumeDataUseCase>(),
            userRightsUseCase = scope.get<GetUserRightsUseCase>(),
            updateThumbnailRedirectedURLUseCase = scope.get<UpdateThumbnailRedirectedUrlUseCase>(),
            getCoverItemsUseCase = scope.get<CatalogScheduleMappingUseCase>(),
            getHomeZoneStateUseCase = scope.get<HomeZoneStateUseCase>(),
            rxScheduler = scope.get<io.reactivex.Scheduler>(qualifier = CoroutineModule.rxIoSchedulerName),
            ioDispatcher = scope.get<kotlin.coroutines.CoroutineContext>(qualifier = CoroutineModule.ioContextName),
            connectionStateMonitor = scope.get<ConnectionStateMonitor>(),
            isThumbnailsEnabled = scope.get<Boolean>(qualifier = PlayerFeatureKeys.isD2PQualifier),
            scope = scope.get<CoroutineScope>(qualifier = PlayerModule.playerScope)
        )
    }
}
