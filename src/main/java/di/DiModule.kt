/*
 * Declares Koin definitions by hand as function objects instead of through DSL lambdas. It builds
 * two scopes, keyed by the activity type and the fragment type, plus one root-level factory for
 * CategorySectionSource. Each factory object resolves its dependencies from the Scope it receives
 * and builds one instance. Each registration wraps a factory in a BeanDefinition and saves it into
 * its scope or into the root definition. The two view models are Factory kind and marked with
 * setIsViewModel, while the popup launcher and the channel click handler are Single within the
 * activity scope.
 */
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
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

object DiModule: ModuleProvider {

    /**
     * Fills the module created by module(): it declares both scopes first, then the root
     * CategorySectionSource factory.
     */
    object TalteTraModuleDefinition : (Module) -> Unit {

        /**
         * Definitions for the BFFTalteTraActivity scope: the view model and the two collaborators
         * that receive the host activity as a parameter.
         */
        object TalteTraScopeDefinition : (ScopeDSL) -> Unit {

            /**
             * Resolves seven dependencies from the activity scope. Only ChannelClickHandler and
             * DetailPopupLauncher get the host activity as a parameter; the rest are resolved with
             * no parameters.
             */
            object TalteTraViewModelFactory : (Scope, DefinitionParameters) -> BFFTalteTraViewModel {
                override fun invoke(scope: Scope, params: DefinitionParameters): BFFTalteTraViewModel {
                    // first definition parameter
                    val hostActivity = params.component1() as Activity

                    // The host activity is the parameter for ChannelClickHandler and
                    // DetailPopupLauncher. Their factories cast it to AppCompatActivity and
                    // BFFTalteTraActivity, so the activity must be both.
                    val channelClickHandler: ChannelClickHandler =
                        scope.get(ChannelClickHandler::class, null) { parametersOf(hostActivity) }
                    // CategorySectionSource is registered in the root scope by
                    // CategorySectionSourceFactory below, not in this activity scope. This lookup
                    // therefore relies on the activity scope reaching root definitions.
                    val categorySectionSource: CategorySectionSource =
                        scope.get(CategorySectionSource::class, null, null)
                    val playbackHandler: PlaybackHandler =
                        scope.get(PlaybackHandler::class, null, null)
                    val itemOpener: ItemOpener =
                        scope.get(ItemOpener::class, null, null)
                    val detailLauncher: DetailPopupLauncher =
                        scope.get(DetailPopupLauncher::class, null) { parametersOf(hostActivity) }
                    // A bare Function0 class cannot tell lambdas apart after type erasure, so the
                    // qualifier picks this one: the slideshow focus timeout.
                    val slideShowFocusMovementTimeout: () -> Long =
                        scope.get(Function0::class, AppModules.function0Qualifier, null)

                    // The mainScopeName qualifier selects one specific CoroutineScope definition
                    // instead of any CoroutineScope.
                    val mainScope: CoroutineScope =
                        scope.get(CoroutineScope::class, CoroutineModule.mainScopeName, null)
                    // The argument order follows the constructor, not the resolution order.
                    // slideShowFocusMovementTimeout comes before detailLauncher.
                    return BFFTalteTraViewModel(
                        channelClickHandler,
                        categorySectionSource,
                        playbackHandler,
                        itemOpener,
                        slideShowFocusMovementTimeout,
                        detailLauncher,
                        mainScope
                    )
                }
            }

            /**
             * Registered as Single in the activity scope. Later lookups in the same scope reuse
             * the first popup built, whatever activity they pass.
             */
            object DetailPopupLauncherFactory : (Scope, DefinitionParameters) -> DetailPopupLauncher {
                override fun invoke(scope: Scope, params: DefinitionParameters): DetailPopupLauncher {
                    // Throws ClassCastException if the parameter is not a BFFTalteTraActivity.
                    val hostActivity = params.component1() as BFFTalteTraActivity
                    return FragmentDetailPopup(hostActivity)
                }
            }

            object ChannelClickHandlerFactory : (Scope, DefinitionParameters) -> ChannelClickHandler {
                override fun invoke(scope: Scope, params: DefinitionParameters): ChannelClickHandler {
                    // Throws ClassCastException if the parameter is not a AppCompatActivity.
                    val hostActivity = params.component1() as AppCompatActivity
                    // AnalyticsGlobal receives the same host activity as its parameter.
                    val analyticsGlobal: AnalyticsGlobal =
                        scope.get(AnalyticsGlobal::class, null) { parametersOf(hostActivity) }
                    return ChannelClickTracker(hostActivity, analyticsGlobal)
                }
            }

            /**
             * Registration order does not affect resolution, because Koin looks definitions up
             * only when an instance is requested.
             */
            override fun invoke(module: ScopeDSL) {

                TalteTraViewModelFactory.let {
                    val scopeDefinition = module.scopeDefinition
                    // Options(false, false) means the instance is not created eagerly and may not
                    // override another definition of the same type.
                    val options = Options(false, false)
                    val definition = BeanDefinition(
                        scopeDefinition, BFFTalteTraViewModel::class, null, it,
                        Kind.Factory, emptyList(), options
                    )
                    // Saved with forceOverride false, so a second BFFTalteTraViewModel definition
                    // in this scope is rejected rather than replaced.
                    scopeDefinition.save(definition, false)
                    // setIsViewModel marks the same BeanDefinition object that was just saved, so
                    // the stored definition carries the flag.
                    definition.setIsViewModel()
                }

                DetailPopupLauncherFactory.let {
                    val scopeDefinition = module.scopeDefinition
                    val options = Options(false, false)
                    // Kind.Single keeps one DetailPopupLauncher per scope instance, unlike the
                    // Factory view model above, which is rebuilt on each request.
                    scopeDefinition.save(
                        BeanDefinition(
                            scopeDefinition, DetailPopupLauncher::class, null, it,
                            Kind.Single, emptyList(), options
                        ),
                        false
                    )
                }

                // Registered the same way as the popup launcher: Single, not eager, and not
                // overriding.
                ChannelClickHandlerFactory.let {
                    val scopeDefinition = module.scopeDefinition
                    val options = Options(false, false)
                    scopeDefinition.save(
                        BeanDefinition(
                            scopeDefinition, ChannelClickHandler::class, null, it,
                            Kind.Single, emptyList(), options
                        ),
                        false
                    )
                }
            }
        }

        /**
         * Definitions for the TalteTraFragment scope; only the home zone view model is declared
         * here.
         */
        object TalteTraFragmentScopeDefinition : (ScopeDSL) -> Unit {
            /**
             * Built from the TalteTraFragment scope and needs no parameters.
             */
            object HomeZoneViewModelFactory : (Scope, DefinitionParameters) -> HomeZoneViewModel {
                override fun invoke(scope: Scope, params: DefinitionParameters): HomeZoneViewModel {

                    // Resolved with no qualifier and no parameters, from this scope or the scopes
                    // it reaches.
                    val homeZoneStateUseCase: HomeZoneStateUseCase =
                        scope.get(HomeZoneStateUseCase::class, null, null)
                    val mainScope: CoroutineScope =
                        scope.get(CoroutineScope::class, CoroutineModule.mainScopeName, null)

                    return HomeZoneViewModel(
                        homeZoneStateUseCase,
                        mainScope,
                    )
                }
            }

            override fun invoke(module: ScopeDSL) {

                // Registered as Factory, like the activity view model, with the same extra
                // setIsViewModel step after registration.
                HomeZoneViewModelFactory.let {
                    val scopeDefinition = module.scopeDefinition
                    val options = Options(false, false)
                    val definition = BeanDefinition(
                        scopeDefinition, HomeZoneViewModel::class, null, it,
                        Kind.Factory, emptyList(), options
                    )
                    scopeDefinition.save(definition, false)
                    definition.setIsViewModel()
                }

            }
        }

        /**
         * Root-level factory that builds a new DefaultCategorySectionSource on every request,
         * backed by a ChannelHomeRepository resolved with live-session parameters.
         */
        object CategorySectionSourceFactory : (Scope, DefinitionParameters) -> CategorySectionSource {
            /**
             * Supplies the repository parameters on demand. The session is read from SessionFacade
             * only when Koin asks for the parameters, not when this module is built, and is paired
             * with RequestMode.REAL.
             */
            object TalteTraRealSourceFactory : () -> DefinitionParameters {
                override fun invoke(): DefinitionParameters =
                    parametersOf(SessionFacade.getSession(), RequestMode.REAL)
            }

            /**
             * The params argument is not read; the repository always gets its parameters from
             * TalteTraRealSourceFactory.
             */
            override fun invoke(scope: Scope, params: DefinitionParameters): CategorySectionSource {
                val repository: ChannelHomeRepository = scope.get(
                    ChannelHomeRepository::class, null, TalteTraRealSourceFactory
                )
                return DefaultCategorySectionSource(
                    talteTraRepository = repository
                )
            }
        }



        override fun invoke(module: Module) {
            // Scopes are keyed by class type qualifiers, so these definitions are reachable only
            // inside a scope opened for a BFFTalteTraActivity or a TalteTraFragment.
            module.scope(TypeQualifier(BFFTalteTraActivity::class),
                TalteTraScopeDefinition)
            module.scope(TypeQualifier(TalteTraFragment::class),
                TalteTraFragmentScopeDefinition)


            CategorySectionSourceFactory.let {
                val rootScopeDefinition = module.rootScope
                // makeOptions(false) takes the module's own flags, unlike the scope registrations
                // above, which pass Options(false, false) directly.
                val options = module.makeOptions(false)
                rootScopeDefinition.save(
                    BeanDefinition(
                        rootScopeDefinition, CategorySectionSource::class, null, it,
                        Kind.Factory, emptyList(), options
                    ),
                    false
                )
            }

        }

    }


    /**
     * Builds a module that is neither created eagerly nor allowed to override existing
     * definitions, then runs TalteTraModuleDefinition to fill it.
     */
    override fun module(): Module = module(false, false, TalteTraModuleDefinition)
}
