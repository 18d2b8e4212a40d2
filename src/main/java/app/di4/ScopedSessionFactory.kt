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
import com.melvero.mca.go.common.usecases.CatalogContentResolver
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
object ScopedSessionFactory : (Scope, DefinitionParameters) -> VodPlayerCallbacks {
    override fun invoke(scoped: Scope, it: DefinitionParameters): VodPlayerCallbacks {
        // Several arguments share a type and differ only by qualifier: the Boolean flags,
        // lifecycle and host. Swapping a qualifier still compiles but passes the wrong value. The
        // three subjects name no type, so the constructor's parameter types decide what is looked
        // up.
        return VodPlayerViewModelDelegateImpl(
            session = scoped.get<PlayerSession>(),
            analytics = scoped.get<PlayerAnalytics>(),
            lifecycle = scoped.get<VodPlayerLifecycle>(qualifier = PlayerModule.vodLocal),
            host = scoped.get<VodPlayerHost>(qualifier = PlayerModule.vodRemote),
            preferencesManager = scoped.get<PreferencesManager>(),
            downloadRepository = scoped.get<DownloadRepository>(),
            loginDefinedBandwidth = scoped.get<Int>(qualifier = PlayerFeatureKeys.intQualifier),
            isLowData = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.boolQualifier),
            enableDvr = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.bool2Qualifier),
            contentCode = scoped.get<String>(qualifier = PlayerFeatureKeys.stringQualifier),
            progressStateSubject = scoped.get(qualifier = PlayerModule.progressStateSubject),
            playerStateSubject = scoped.get(qualifier = PlayerModule.playerStateSubject),
            errorStateSubject = scoped.get(qualifier = PlayerModule.errorStateSubject),
            episodesStateProvider = scoped.get<EpisodesStateProvider>(),
            catalogContentResolver = scoped.get<CatalogContentResolver>(),
            bingeWatchingChecker = scoped.get<BingeWatchingChecker>(),
            tagItemUseCase = scoped.get<TagItemUseCase>(),
            unTagItemUseCase = scoped.get<UnTagItemUseCase>(),
            resumeItemLoader = scoped.get<ResumeItemLoader>(),
            getRelatedItems = scoped.get<RelatedItemsUseCase>(),
            resumeDataUpdater = scoped.get<UpdateResumeDataUseCase>(),
            getUserRightsUseCase = scoped.get<GetUserRightsUseCase>(),
            thumbnailRedirectorUseCase = scoped.get<UpdateThumbnailRedirectedUrlUseCase>(),
            catalogScheduleMappingUseCase = scoped.get<CatalogScheduleMappingUseCase>(),
            homeZoneStateUseCase = scoped.get<HomeZoneStateUseCase>(),
            scheduler = scoped.get<io.reactivex.Scheduler>(qualifier = CoroutineModule.rxIoSchedulerName),
            ioDispatcher = scoped.get<kotlin.coroutines.CoroutineContext>(qualifier = CoroutineModule.ioContextName),
            connectionStateMonitor = scoped.get<ConnectionStateMonitor>(),
            isD2PEnable = scoped.get<Boolean>(qualifier = PlayerFeatureKeys.isD2PQualifier),
            ioScope = scoped.get<CoroutineScope>(qualifier = PlayerModule.playerScope)
        )
    }
}
