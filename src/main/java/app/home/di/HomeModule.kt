/*
 * Registers the Koin bindings for the home screens. One group is scoped to BFFHomeActivity and
 * builds BffHomeViewModel, its popup launcher and its analytics listener. A root HomeViewModel and
 * two factories wrap HomeRepository into category section sources. Both view models share the
 * coroutine scope registered under CoroutineModule.mainScopeName.
 */
package app.home.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.SessionFacade
import app.config4.HomeAnalytics
import app.config4.HomeListener
import app.di4.AppModules
import app.di4.CoroutineModule
import app.di4.ModuleProvider
import app.home.viewmodel.BffHomeViewModel
import app.home.viewmodel.HomeViewModel
import app.home3.CategorySectionFlowProvider
import app.home3.CategorySectionsLoader
import app.home3.RepositoryCategorySectionFlowProvider
import app.home3.RepositoryCategorySectionsLoader
import app.paging.RequestMode
import com.melvero.mca.go.home.activities.BFFHomeActivity
import detail.popup.DetailPopupLauncher
import detail.popup.FragmentDetailPopup
import home.LiveDetailFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import repository.home.HomeRepository

object HomeModule : ModuleProvider {

    override fun module(): Module = module {
        // These bindings resolve only within a Koin scope created for BFFHomeActivity, not from
        // the root.
        scope((TypeQualifier(BFFHomeActivity::class))) {

            // The caller must supply the Activity; analytics and detailPopups are resolved with
            // that same activity as their parameter.
            viewModel { (activity: Activity) ->
                BffHomeViewModel(
                    analytics = get { parametersOf(activity) },
                    getHomeSectionsUseCase = get(),
                    getLiveSectionsUseCase = get(),
                    getEPGStateUseCase = get(),
                    isHomeAutoPlayOnUseCase = get(),
                    playGenericItemUseCase = get(),
                    loadDetailGenericItemUseCase = get(),
                    slideShowFocusMovementTimeout = get(AppModules.functionQualifier),
                    getLocalUserUseCase = get(),
                    detailPopups = get { parametersOf(activity) },
                    scope = get(CoroutineModule.mainScopeName),
                )
            }

            // Scoped, so each scope keeps one FragmentDetailPopup built from the parameter given
            // at its first resolution, which must be a BFFHomeActivity.
            scoped<DetailPopupLauncher> { (activity: BFFHomeActivity) ->
                FragmentDetailPopup(activity)
            }

            // One HomeAnalytics per scope; its second argument is resolved with the activity as
            // parameter.
            scoped<HomeListener> { (activity: AppCompatActivity)->
                HomeAnalytics(activity,get { parametersOf(activity) })
            }
        }



        // At the root, where the home fragment's viewModel() resolves.
        run {
            // Declared outside the activity scope, so it resolves without one and needs no
            // parameters.
            viewModel {
                HomeViewModel(
                    getCurrentEpisodesUseCase = get(),
                    getHomeZoneStateUseCase = get(),
                    scope = get(CoroutineModule.mainScopeName),
                )
            }
        }

        // The repository is resolved for the current session with real requests.
        factory<CategorySectionsLoader> {
            // A factory makes a new loader on each request, so SessionFacade.current() is read at
            // that moment and the loader keeps that session.
            RepositoryCategorySectionsLoader(
                homeRepository = get<HomeRepository> {
                    parametersOf(SessionFacade.current(), RequestMode.REAL)
                })
        }

        factory<CategorySectionFlowProvider> {
            // Built the same way as the loader, reading the current session afresh on each
            // request.
            RepositoryCategorySectionFlowProvider(
                homeRepository = get<HomeRepository> {
                    parametersOf(SessionFacade.current(), RequestMode.REAL)
                })
        }
    }

}
