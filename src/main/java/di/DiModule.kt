package di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.SessionFacade
import app.breadcrumb.AnalyticsGlobal
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.channel.ChannelClickHandler
import app.channel.ChannelClickTracker
import app.channel2.TalteTraFragment
import app.taltetra.BFFTalteTraViewModel
import app.taltetra.HomeZoneViewModel
import app.di4.AppModules
import app.di4.CoroutineModule
import app.di4.ModuleProvider
import app.paging.RequestMode
import categories.CategorySectionSource
import categories.DefaultCategorySectionSource
import com.melvero.mca.go.taltetra.activities.BFFTalteTraActivity
import detail.popup.DetailPopupLauncher
import detail.popup.FragmentDetailPopup
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import repository.ChannelHomeRepository

object DiModule: ModuleProvider {

    /**
     * Adds two class-keyed scopes and one root-scope CategorySectionSource factory.
     */
    object TalteTraModuleDefinition : (rz.a_2) -> Unit {

        object TalteTraScopeDefinition : (xz.b_2) -> Unit {

            object TalteTraViewModelFactory : (vz.a_2, sz.a_2) -> BFFTalteTraViewModel {
                override fun invoke(viewModel: vz.a_2, params: sz.a_2): BFFTalteTraViewModel {
                    // first definition parameter
                    val hostActivity = params.a() as Activity

                    // The host activity is the parameter for ChannelClickHandler and
                    // DetailPopupLauncher. Their factories cast it to AppCompatActivity and
                    // BFFTalteTraActivity, so the activity must be both.
                    val channelClickHandlerScope: ChannelClickHandler =
                        viewModel.g(ChannelClickHandler::class, null) { sz.b_2.b(hostActivity) }
                    val categorySectionSource: CategorySectionSource =
                        viewModel.g(CategorySectionSource::class, null, null)
                    val playbackHandler: PlaybackHandler =
                        viewModel.g(PlaybackHandler::class, null, null)
                    val itemOpener: ItemOpener =
                        viewModel.g(ItemOpener::class, null, null)
                    val detailLauncher: DetailPopupLauncher =
                        viewModel.g(DetailPopupLauncher::class, null) { sz.b_2.b(hostActivity) }
                    // A bare Function0 class cannot tell lambdas apart after type erasure, so the
                    // qualifier picks this one.
                    val analyticsGlobal: () -> Unit =
                        viewModel.g(Function0::class, AppModules.function0Qualifier, null)

                    val abovemainScope: CoroutineScope =
                        viewModel.g(CoroutineScope::class, CoroutineModule.mainScopeName, null)
                    // The argument order follows the constructor, not the resolution order.
                    // analyticsGlobal comes before detailLauncher.
                    return BFFTalteTraViewModel(
                        channelClickHandlerScope,
                        categorySectionSource,
                        playbackHandler,
                        itemOpener,
                        analyticsGlobal,
                        detailLauncher,
                        abovemainScope
                    )
                }
            }

            object TalteTraActivityScopeFactory : (vz.a_2, sz.a_2) -> DetailPopupLauncher {
                override fun invoke(scope: vz.a_2, params: sz.a_2): DetailPopupLauncher {
                    // Throws ClassCastException if the parameter is not a BFFTalteTraActivity.
                    val hostActivity = params.a() as BFFTalteTraActivity
                    return FragmentDetailPopup(hostActivity)
                }
            }

            object TalteTraDialogScopeFactory : (vz.a_2, sz.a_2) -> ChannelClickHandler {
                override fun invoke(scope: vz.a_2, params: sz.a_2): ChannelClickHandler {
                    // Throws ClassCastException if the parameter is not a AppCompatActivity.
                    val hostActivity = params.a() as AppCompatActivity
                    // Receives the same activity as its parameter, so the tracker and the
                    // analytics share one host.
                    val analyticsGlobal: AnalyticsGlobal =
                        scope.g(AnalyticsGlobal::class, null) { sz.b_2.b(hostActivity) }
                    return ChannelClickTracker(hostActivity, analyticsGlobal)
                }
            }

            override fun invoke(module: xz.b_2) {

                // The view model is registered as Factory and builds a new instance per request.
                // The two entries below are Single and reuse their first instance within the
                // scope.
                TalteTraViewModelFactory.let {
                    val scopeDefinition = module.a()
                    val options = nz.f_2(false, false)
                    val definition = nz.a_2(
                        scopeDefinition, BFFTalteTraViewModel::class, null, it,
                        nz.e_2.Factory, emptyList(), options, null, null, 384, null
                    )
                    vz.c_2.g(scopeDefinition, definition, false, 2, null)
                    hz.a_2.a(definition)
                }

                TalteTraActivityScopeFactory.let {
                    val scopeDefinition = module.a()
                    val options = nz.f_2(false, false)
                    vz.c_2.g(
                        scopeDefinition,
                        nz.a_2(
                            scopeDefinition, DetailPopupLauncher::class, null, it,
                            nz.e_2.Single, emptyList(), options, null, null, 384, null
                        ),
                        false, 2, null
                    )
                }

                TalteTraDialogScopeFactory.let {
                    val scopeDefinition = module.a()
                    val options = nz.f_2(false, false)
                    vz.c_2.g(
                        scopeDefinition,
                        nz.a_2(
                            scopeDefinition, ChannelClickHandler::class, null, it,
                            nz.e_2.Single, emptyList(), options, null, null, 384, null
                        ),
                        false, 2, null
                    )
                }
            }
        }

        object TalteTraViewModelDefinition : (xz.b_2) -> Unit {
            /**
             * Built from the TalteTraFragment scope and needs no parameters.
             */
            object TalteTraStateViewModelFactory : (vz.a_2, sz.a_2) -> HomeZoneViewModel {
                override fun invoke(viewModel: vz.a_2, params: sz.a_2): HomeZoneViewModel {

                    val homeZoneStateUseCase: HomeZoneStateUseCase =
                        viewModel.g(HomeZoneStateUseCase::class, null, null)
                    val abovemainScope: CoroutineScope =
                        viewModel.g(CoroutineScope::class, CoroutineModule.mainScopeName, null)

                    return HomeZoneViewModel(
                        homeZoneStateUseCase,
                        abovemainScope,
                    )
                }
            }

            override fun invoke(module: xz.b_2) {

                // Registered as Factory, like the activity view model, with the same extra
                // hz.a_2.a step after registration.
                TalteTraStateViewModelFactory.let {
                    val scopeDefinition = module.a()
                    val options = nz.f_2(false, false)
                    val definition = nz.a_2(
                        scopeDefinition, HomeZoneViewModel::class, null, it,
                        nz.e_2.Factory, emptyList(), options, null, null, 384, null
                    )
                    vz.c_2.g(scopeDefinition, definition, false, 2, null)
                    hz.a_2.a(definition)
                }

            }
        }

        object TalteTraFactoryDefinition : (vz.a_2, sz.a_2) -> CategorySectionSource {
            object TalteTraRealSourceFactory : () -> sz.a_2 {
                /**
                 * SessionFacade.getSession() is read each time parameters are built, not once at
                 * registration, so the current session is used.
                 */
                override fun invoke(): sz.a_2 =
                    sz.b_2.b(SessionFacade.getSession(), RequestMode.REAL)
            }

            override fun invoke(scope: vz.a_2, params: sz.a_2): CategorySectionSource {
                val repository: ChannelHomeRepository = scope.g(
                    ChannelHomeRepository::class, null, TalteTraRealSourceFactory
                )
                return DefaultCategorySectionSource(
                    repository = repository
                )
            }
        }



        /**
         * The activity scope holds the channel home view model, launcher and click handler. The
         * fragment scope holds HomeZoneViewModel.
         */
        override fun invoke(module: rz.a_2) {
            module.f(tz.d_2(BFFTalteTraActivity::class),
                TalteTraScopeDefinition)
            module.f(tz.d_2(TalteTraFragment::class),
                TalteTraViewModelDefinition)


            // Registered in the root scope, so CategorySectionSource can be resolved from the
            // activity scope's view model factory above.
            TalteTraFactoryDefinition.let {
                val rootScopeDefinition = module.b()
                val options = rz.a_2.e(module, false, false, 2, null)
                vz.c_2.g(
                    rootScopeDefinition,
                    nz.a_2(
                        rootScopeDefinition, CategorySectionSource::class, null, it,
                        nz.e_2.Factory, emptyList(), options, null, null, 384, null
                    ),
                    false, 2, null
                )
            }

        }

    }


    override fun module(): rz.a_2 = xz.a_2.b(false, false, TalteTraModuleDefinition, 3, null)
}
