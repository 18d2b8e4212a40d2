/*
 * Registers the Aura feature's Koin bindings. Each factory returns a new instance on every
 * resolution. Most use cases take their dependencies from get(), and two of them get the IO
 * coroutine context by its qualifier. AuraViewModel runs on the main scope. AuraDetailsViewModel
 * is defined separately inside each dialog's scope and is built from caller-supplied parameters.
 */
package app.di4

import android.app.Activity
import app.aura2.AuraAuthenticationUseCase
import app.aura2.AuraAuthenticationUseCaseImpl
import app.aura2.AuraDetailUseCase
import app.aura2.AuraDetailUseCaseImpl
import app.aura2.AuraLiveDetailUseCase
import app.aura2.AuraLiveDetailUseCaseImpl
import app.aura2.AuraUserDataUseCaseImpl
import app.aura2.CatalogItemProcessor
import app.aura2.GetAuraUserDataUseCase
import app.aura2.IsAuraFTUCompletedUseCase
import app.aura2.IsAuraFTUCompletedUseCaseImpl
import app.aura2.SeriesDetailUseCase
import app.aura2.SeriesDetailUseCaseImpl
import app.aura2.SetAuraFTUCompletedUseCase
import app.aura2.SetAuraFTUCompletedUseCaseImpl
import app.speech.SpeechController
import app.speech.UiDataRequestFactory
import app.state2.ScreenState
import app.ui.dialogs.LiveScheduleDialog
import app.ui.dialogs.VodOptionsDialog
import aura.config.AuraConfigBuilder
import aura.viewmodel.AuraDetailsViewModel
import aura.viewmodel.AuraViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

object AuraModule : ModuleProvider {
    override fun module() = module {

        // Built on each use, from the key values of the session then (they load at sign-in, after the start).
        factory {
            AuraConfigBuilder(context = get())
                .build()
        }

        // A factory rather than a single, so each injection point gets its own instance.
        factory<UiDataRequestFactory> { UiDataRequestFactory() }
        factory { SpeechController() }

        factory<AuraDetailUseCase> { SeriesDetailUseCaseImpl(get()) }
        factory<IsAuraFTUCompletedUseCase> { IsAuraFTUCompletedUseCaseImpl(get()) }
        factory<SetAuraFTUCompletedUseCase> { SetAuraFTUCompletedUseCaseImpl(get()) }
        // The qualifier names the IO context that CoroutineModule declares; if that module is not
        // loaded, Koin fails when this is resolved.
        factory<CatalogItemProcessor> { AuraDetailUseCaseImpl(get<CoroutineContext>(CoroutineModule.ioContextName)) }
        factory<AuraLiveDetailUseCase> { AuraLiveDetailUseCaseImpl(get(), get()) }
        factory<AuraAuthenticationUseCase> { AuraAuthenticationUseCaseImpl(get(), get()) }
        factory<GetAuraUserDataUseCase> { AuraUserDataUseCaseImpl(get<CoroutineContext>(CoroutineModule.ioContextName)) }

        // Each AuraActivity gets its own view model (its ViewModelStore), on the main CoroutineScope; the activity
        // and its fragments resolve it from the root scope.
        viewModel { AuraViewModel(get<CoroutineScope>(CoroutineModule.mainScopeName)) }

        // This view model can only be resolved from a scope tied to a VodOptionsDialog instance,
        // not from the root scope.
        scope<VodOptionsDialog> {
            // Parameters are destructured by position, so callers must pass the activity first and
            // the state second. The activity is then passed on as a parameter for the view model's
            // second dependency.
            viewModel { (activity: Activity, state: ScreenState) ->
                AuraDetailsViewModel(state, get { parametersOf(activity) })
            }
        }
        // Each dialog scope needs its own copy of this definition, because scoped definitions are
        // not shared between scope types.
        scope<LiveScheduleDialog> {
            // BaseDetailFragment passes parametersOf(activity, state) to both dialogs.
            viewModel { (activity: Activity, state: ScreenState) ->
                AuraDetailsViewModel(state, get { parametersOf(activity) })
            }
        }
    }
}
