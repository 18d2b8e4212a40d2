/*
 * Koin wiring for the content detail screen: use cases, delegates and view models. Unscoped
 * factories build a new instance on each resolution, and several of them take runtime parameters
 * that are destructured by position. Inside the DetailFragment scope, the view model first
 * resolves the activity-bound action objects. It then feeds those objects, together with the main
 * coroutine scope, into the delegate factories above as parameters. The ActionsFragment scope
 * builds an episode dialog view model from a CoverContent argument.
 */
package app.di4

import app.detail.actions2.BffActions
import app.detail.actions2.DefaultBffActions
import app.detail.actions2.DefaultPlaybackActions
import app.detail.actions2.PlaybackActions
import app.detail.actions2.PurchaseDialogs
import app.detail.actions2.PurchaseDialogs2
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.catalog3.BFFDetailRecordingViewModelDelegateImpl
import app.catalog3.BFFDetailRedirectionURLViewModelDelegateImpl
import app.catalog3.CastViewModel
import app.catalog3.CastViewModelImpl
import app.catalog3.ContentActions
import app.catalog3.D2pDownloadDelegate
import app.catalog3.DownloadController
import app.catalog3.HomeZoneFilter
import app.catalog3.HomeZoneFilterImpl
import app.catalog3.PurchaseHandler
import app.catalog3.PurchaseViewModel
import app.catalog3.TagViewModel
import app.catalog3.TagViewModelImpl
import app.catalog3.VodDataStateListener
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.detail2.DetailFragment
import app.sytavex.ActionsFragment
import app.livechannel.detail.DetailEpisodeDialogViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import arrow.core.Option
import app.detail.usecase.BffContentPidUseCase
import app.detail.usecase.GetContentPidUseCase
import app.detail.usecase.GetContentPidUseCaseImpl
import app.detail.usecase.GetDetailFromIdUseCase
import app.detail.usecase.GetDetailFromIdUseCaseImpl
import app.detail.usecase.GetLiteDetailFromIdUseCaseImpl
import usecase.RecordingUseCase
import app.detail.usecase.RecordingUseCaseImpl
import app.detail3.BFFDetailFragmentViewModel
import home.zone2.HomeZoneStateUseCase
import com.melvero.mca.go.common.usecases.ContentUseCase

object CoverModules: ModuleProvider {
    // Qualifier under which the detail fragment's view model is registered
    val viewModelQualifier= TypeQualifier(BFFDetailFragmentViewModel::class)
    /**
     * Each call to module() builds a new Module holding the same definitions.
     */
    override fun module(): Module =module {
        factory<GetContentPidUseCase> { GetContentPidUseCaseImpl(get()) }
        factory<BffContentPidUseCase> { GetDetailFromIdUseCaseImpl(get(), ioDispatcher = get(CoroutineModule.ioContextName)) }
        factory<GetDetailFromIdUseCase> { GetLiteDetailFromIdUseCaseImpl(get(), ioDispatcher = get(CoroutineModule.ioContextName)) }
        factory<RecordingUseCase> { RecordingUseCaseImpl(get()) }
        factory<CastViewModel> { CastViewModelImpl() }
        // Callers must pass a PurchaseDialogs and then a BffActions. Koin destructures the
        // parameters by position, so swapping the two fails when the definition is resolved.
        factory<ContentActions> { (actions: PurchaseDialogs, bff: BffActions) ->
            PurchaseViewModel(actions,bff)
        }
        // All five parameters are non-null. The detail view model maps its nullable episode and
        // season ids to "" before passing them into the app and contentId slots.
        factory<DownloadController> { (playback: PlaybackActions, purchase: PurchaseDialogs, app: String, contentId: String, mainScope: CoroutineScope) ->
            D2pDownloadDelegate(playback, purchase, app, contentId, mainScope)
        }
        // The caller supplies three values, and the three middle constructor arguments are
        // resolved from the graph by type.
        factory<PurchaseHandler> { (purchaseDialogs: PurchaseDialogs, bffActions: BffActions, mainScope: CoroutineScope) ->
            BFFDetailRecordingViewModelDelegateImpl(
                purchaseDialogs,
                bffActions,
                get(),
                get(),
                get(),
                mainScope
            )
        }
        // The only dependency is the caller's coroutine scope, which the view model passes as the
        // shared main scope.
        factory<VodDataStateListener> { (mainScope: CoroutineScope) ->
            BFFDetailRedirectionURLViewModelDelegateImpl(mainScope)
        }
        // A null username becomes an empty uxReference. For example, when the view model passes a
        // null seasonTvId into this slot, TagViewModelImpl receives "".
        factory<TagViewModel> { (actions: PurchaseDialogs, bffActions: BffActions, epgtvid: String, username: String?, mainScope: CoroutineScope) ->
            TagViewModelImpl(
                tagItemUseCase = get(),
                unTagItemUseCase = get(),
                popups = actions,
                analytics = bffActions,
                trackId = epgtvid,
                uxReference = username ?: "",
                scope = mainScope)
        }
        factory<HomeZoneFilter> { HomeZoneFilterImpl() }
        // ContentUseCase is registered under its own class, and all four of its constructor
        // arguments come from the graph.
        factory { ContentUseCase(get(), get(), get(), get()) }
        // The activity given to the view model is passed on to the activity-bound actions
        scope(TypeQualifier(DetailFragment::class)){
            // The activity passed to the scoped actions below must be an AppCompatActivity at
            // runtime, because they destructure it as AppCompatActivity.
            // BFFDetailFragmentViewModel takes the home-zone state and the lite-detail use case; it
            // resolves its other collaborators itself.
            // Parameters bind by position, so callers pass them in this exact order: the activity, the content id,
            // the track id and the UX reference. The delegates get the activity-bound actions of this scope.
            viewModel(viewModelQualifier) { (a: Activity, contentId: Option<String>, episodeTvId: String?, seasonTvId: String?) ->
                val homeZoneStateUseCase: HomeZoneStateUseCase = get()
                // The actions are scoped, so the first resolution in this scope creates them with
                // the given activity. Later resolutions in the same scope instance return that
                // object.
                val actions: BffActions = get(parameters = { parametersOf(a) })
                val playerActions: PlaybackActions = get(parameters = { parametersOf(a) })
                val purchaseActions: PurchaseDialogs = get(parameters = { parametersOf(a) })
                // The view model and every delegate below share the same main scope, resolved by
                // its name qualifier.
                val mainScope: CoroutineScope = get(CoroutineModule.mainScopeName)
                // homeZones is a lambda, so the home-zone use case runs each time the view model
                // invokes it rather than once at construction.
                BFFDetailFragmentViewModel(
                    homeZones = { homeZoneStateUseCase() },
                    getLiteDetailUseCase = get(),
                    actions = actions,
                    playerActions = playerActions,
                    purchaseActions = purchaseActions,
                    shareService = get(parameters = { parametersOf(a) }),
                    getContentPidUseCase = get(),
                    contentId=contentId,
                    epiTvId = episodeTvId,
                    seasonTvId=seasonTvId,
                    thirdPartyPlayer = get(),
                    getLiveChannelByIdUseCase = get(),
                    downloads = get(parameters = { parametersOf(playerActions, purchaseActions, episodeTvId ?: "", seasonTvId ?: "", mainScope) }),
                    cast = get(),
                    recordings = get(parameters = { parametersOf(purchaseActions, actions, mainScope) }),
                    purchases = get(parameters = { parametersOf(purchaseActions, actions) }),
                    redirection = get(parameters = { parametersOf(mainScope) }),
                    tags = get(parameters = { parametersOf(purchaseActions, actions, episodeTvId ?: "", seasonTvId, mainScope) }),
                    homeZoneFilter = get()
                )
            }
            // Both DefaultBffActions and one of its dependencies get the activity as a parameter,
            // and the main scope is resolved by name.
            scoped<BffActions> { (a: AppCompatActivity) ->
                DefaultBffActions(a, get(parameters = { parametersOf(a) }), scope = get(CoroutineModule.mainScopeName))
            }
            // This object holds the activity it was created with, so it belongs to this scope
            // rather than being a plain factory.
            scoped<PlaybackActions> { (a: AppCompatActivity) ->
                DefaultPlaybackActions(a)
            }
            // PurchaseDialogs2 is built directly from the activity and needs nothing from the
            // graph.
            scoped<PurchaseDialogs> { (a: AppCompatActivity) ->
                PurchaseDialogs2(a)
            }
        }
        // This scope is separate from the DetailFragment scope and shares none of its scoped
        // actions.
        scope(TypeQualifier(ActionsFragment::class)){
            // The view model is registered without a qualifier, so it is looked up by type within
            // the ActionsFragment scope.
            viewModel { (content: CoverContent) ->
                DetailEpisodeDialogViewModel(coverContent=content, scope = get(CoroutineModule.mainScopeName))
            }
        }
    }
}
