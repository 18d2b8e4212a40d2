/*
 * Builds the Koin module that wires the Send2TV entry point, its discovery result, the player
 * controller, manager and content observer singletons, and the Send2TV view models. The button and
 * mini-player view models take the FragmentActivity as a parameter and go through
 * ViewModelProvider. Their factories receive a dependency resolved with that same activity,
 * another resolved by type, and the main scope named in ScopeModule. The dialog view model can
 * only be resolved within a Send2TVDialogFragment scope.
 */
package com.melvero.mca.go.send2tv.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.melvero.mca.go.send2tv.api.Send2TV
import com.melvero.mca.go.send2tv.api.Send2TVImpl
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonViewModel
import com.melvero.mca.go.send2tv.ui.button.Send2TVButtonViewModelFactory
import com.melvero.mca.go.send2tv.ui.discover.Send2TVDialogFragment
import com.melvero.mca.go.send2tv.ui.discover.Send2TVDialogViewModel
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniPlayerViewModel
import com.melvero.mca.go.send2tv.ui.miniplayer.Send2TVMiniplayerViewModelFactory
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerContentObserver
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerContentObserverImpl
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerController
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerControllerImpl
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerManager
import com.melvero.mca.go.send2tv.utils.player.Send2TVPlayerManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.bind
import cleanup.SessionCleaner
import arrow.core.Try
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel

object ApiModule : KoinModuleProvider {

    override fun module(): Module = module {

        single<Send2TV> { Send2TVImpl() }

        // Resolved once and shared, so every consumer sees the same Try, including a failed
        // one.
        single<Try<Send2TVDiscovering>> { get<Send2TV>().discoverer() }

        // Callers must pass the activity as a parameter. Later resolutions for the same activity
        // return the ViewModel already held in that activity's ViewModelStore.
        factory<Send2TVButtonViewModel> { (activity: FragmentActivity) ->
            ViewModelProvider(activity, Send2TVButtonViewModelFactory(get { parametersOf(activity) }, get(), get(ScopeModule.NAMED_MAIN_SCOPE)))
                .get(Send2TVButtonViewModel::class.java)
        }
        factory<Send2TVMiniPlayerViewModel> { (activity: FragmentActivity) ->
            ViewModelProvider(activity, Send2TVMiniplayerViewModelFactory(get { parametersOf(activity) }, get(), get(ScopeModule.NAMED_MAIN_SCOPE)))
                .get(Send2TVMiniPlayerViewModel::class.java)
        }

        // Also bound as SessionCleaner, so resolving either type gives the same controller
        // instance.
        single<Send2TVPlayerController> { Send2TVPlayerControllerImpl() } bind SessionCleaner::class
        single<Send2TVPlayerManager> { Send2TVPlayerManagerImpl() }
        single<Send2TVPlayerContentObserver> { Send2TVPlayerContentObserverImpl(get()) }

        // Resolving this view model outside a Send2TVDialogFragment scope fails, because it is
        // declared only here.
        scope(named<Send2TVDialogFragment>()) {
            viewModel<Send2TVDialogViewModel> {
                Send2TVDialogViewModel(get(), get(ScopeModule.NAMED_MAIN_SCOPE))
            }
        }
    }
}
