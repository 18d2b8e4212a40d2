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
 * Builds the VOD player delegate from the enclosing scope. It is registered as scoped in
 * FeatureModule, so it runs once per scope. Any missing binding fails at that first lookup. The
 * definition parameters are ignored.
 */
object VodPlayerCallbacksFactory : (Scope, DefinitionParameters) -> VodPlayerCallbacks {
    override fun invoke(scoped: Scope, it: DefinitionParameters): VodPlayerCallbacks {
        // Several arguments share a type and differ only by qualifier: the Boolean flags,
        // lifecycle and host. Swapping a qualifier still compiles but passes the wrong value. The
        // three subjects name no type, so the constructor's parameter types decide what is looked
        // up. The Int, Boolean and String values keep the qualifiers of the earlier constructor,
        // in the same order.
        return VodPlayerViewModelDelegateImpl(
            playerSession = scoped.get<PlayerSession>(),
            playerAnalytics = scoped.get<PlayerAnalytics>(),
            localDelegate = scoped.get<VodPlayerLifecycle>(qualifier = PlayerModule.vodLocal),
            remotePlayer = scoped.get<VodPlayerHost>(qualifier = PlayerModule.vodRemote),
            preferencesManager = scoped.get<PreferencesManager>(),
            downloadRepository = scoped.get<DownloadRepository>(),
            detailRelatedContentsLimit = scoped.get<Int>(qualifier = PlayerFeatureKeys.intQualifier),
            isEnabledTordeRix = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.boolQualifier),
            isPlayerVoDRelatedEnabled = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.bool2Qualifier),
            uxrPlayerVoDSimilar = scoped.get<String>(qualifier = PlayerFeatureKeys.stringQualifier),
            progressStateSubject = scoped.get(qualifier = PlayerModule.progressStateSubject),
            playerStateSubject = scoped.get(qualifier = PlayerModule.playerStateSubject),
            playerErrorStateSubject = scoped.get(qualifier = PlayerModule.errorStateSubject),
            getMoviePidUseCase = scoped.get<EpisodesStateProvider>(),
            episodeRightsUseCase = scoped.get<QuadezoContentResolver>(),
            isBingeWatchingUseCase = scoped.get<BingeWatchingChecker>(),
            tagItemUseCase = scoped.get<TagItemUseCase>(),
            untagItemUseCase = scoped.get<UnTagItemUseCase>(),
            getResumeDataUseCase = scoped.get<ResumeItemLoader>(),
            getGenericItemsUseCase = scoped.get<RelatedItemsUseCase>(),
            updateResumeDataUseCase = scoped.get<UpdateResumeDataUseCase>(),
            userRightsUseCase = scoped.get<GetUserRightsUseCase>(),
            updateThumbnailRedirectedURLUseCase = scoped.get<UpdateThumbnailRedirectedUrlUseCase>(),
            getCoverItemsUseCase = scoped.get<CatalogScheduleMappingUseCase>(),
            getHomeZoneStateUseCase = scoped.get<HomeZoneStateUseCase>(),
            rxScheduler = scoped.get<io.reactivex.Scheduler>(qualifier = CoroutineModule.rxIoSchedulerName),
            ioDispatcher = scoped.get<kotlin.coroutines.CoroutineContext>(qualifier = CoroutineModule.ioContextName),
            connectionStateMonitor = scoped.get<ConnectionStateMonitor>(),
            isThumbnailsEnabled = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.isD2PQualifier),
            scope = scoped.get<CoroutineScope>(qualifier = PlayerModule.playerScope)
        )
    }
}
