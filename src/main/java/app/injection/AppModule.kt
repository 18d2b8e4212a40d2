/*
 * Registers the Koin definitions for the live cover screen. A LiveCoverViewModel is bound to the
 * LiveCoverScreen scope, and LiveViewModel is a factory, so each request gets a new
 * LiveViewModelImpl. All constructor arguments are resolved from the container.
 */
package app.injection

import app.di4.AppModules
import app.di4.CoroutineModule
import app.di4.ModuleProvider
import app.livecover.LiveViewModel
import app.livecover.LiveViewModelImpl
import app.livecover.ui.LiveCoverScreen
import app.livecover.viewmodel.LiveCoverViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Koin module for the live cover screen.
 * Provides its scoped ViewModel and the [LiveViewModel] factory it depends on.
 */
object AppModule : ModuleProvider {
    override fun module(): Module = org.koin.dsl.module {
        scope<LiveCoverScreen> {
            viewModel {
                // Arguments are resolved by position. The first two use the AppModules qualifiers,
                // the last uses the coroutine qualifier, and the rest are matched by type.
                // Reordering the constructor therefore needs matching edits here.
                LiveCoverViewModel(
                    get(AppModules.firstProviderQualifier),
                    get(AppModules.secondProviderQualifier),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(CoroutineModule.coroutineQualifier)
                )
            }
        }
        factory<LiveViewModel> {
            LiveViewModelImpl(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
