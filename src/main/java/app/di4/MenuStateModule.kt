package app.di4

import app.SessionFacade
import app.config.AppConfig
import app.config2.isAuraEnabled
import app.drawer.NavigationDrawerViewModel
import app.navigation.NavigationFragment
import drawer2.DrawerRepository
import drawer2.DrawerRepositoryImpl
import drawer2.MenuState
import drawer2.MenuType2
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for menu state related dependencies.
 * Provides the shared menu state flow, the drawer repository and the navigation drawer view model.
 */
object MenuStateModule : ModuleProvider {
    /**
     * Qualifier for the menu state MutableStateFlow.
     * Shared across multiple dependencies that need access to the same flow instance.
     */
    val menuStateQualifier = named("NAMED_MUTABLE_MENU_STATE")

    override fun module(): Module = module {
        // This view model resolves only inside a NavigationFragment scope. Its second argument is
        // the scope named by mainScopeName.
        scope(TypeQualifier(NavigationFragment::class)) {
            viewModel {
                NavigationDrawerViewModel(get(), get(CoroutineModule.mainScopeName))
            }
        }
        // This is a single, so every repository shares one flow. It starts as UNKNOWN with an
        // empty list until something updates it.
        single(menuStateQualifier) {
            MutableStateFlow(MenuState(MenuType2.UNKNOWN, emptyList(), null, null))
        }
        // A factory gives a new repository on each lookup. All copies still read and write the one
        // shared menu state flow.
        factory<DrawerRepository> {
            DrawerRepositoryImpl(
                get(menuStateQualifier),
                get(),
                get(),
                get(),
                get(PlayerFeatureKeys.auraEnabledKey),
                get(PlayerFeatureKeys.liveEnabledKey),
                get(PlayerFeatureKeys.downloadEnabledKey),
                get(PlayerFeatureKeys.geoBlockedKey),
                get(PlayerFeatureKeys.myTvEnabledKey)
            )
        }
        // The drawer's feature flags, in the order of the repository's parameters: Aura, live,
        // downloads (D2P), geoblocking and My TV. They are read on every menu build.
        factory<() -> Boolean>(PlayerFeatureKeys.auraEnabledKey) { { AppConfig.isAuraEnabled() } }
        factory<suspend () -> Boolean>(PlayerFeatureKeys.liveEnabledKey) { { SessionFacade.isLiveEnabled() } }
        factory<() -> Boolean>(PlayerFeatureKeys.downloadEnabledKey) { { SessionFacade.isDownloadEnabled() } }
        factory<() -> Boolean>(PlayerFeatureKeys.geoBlockedKey) { { SessionFacade.isGeoBlocked() } }
        factory<() -> Boolean>(PlayerFeatureKeys.myTvEnabledKey) { { SessionFacade.isMyTvEnabled() } }
    }
}
