/*
 * Registers Koin view-model factories for four channel-management screens, each inside the scope
 * of its own activity or fragment type, so each view model resolves only from that screen's scope.
 * Use cases come from other modules through get(). Two factories take a value that the caller
 * passes as a parameter when it requests the view model. Two read the line-up ordering flag by the
 * same qualifier.
 */
package app.di4

import channelmanagement.ChannelLoadingFragment
import channelmanagement.ChannelManagementFragment
import channelmanagement.HiddenChannelsFragment
import channelmanagement.viewmodel.ChannelManagementViewModel
import channelmanagement.viewmodel.ChannelManagementViewModel2
import channelmanagement.viewmodel.HiddenChannelManagementViewModel
import channelmanagement.viewmodel.LoadingChannelManagementViewModel
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ChannelManagementModule : ModuleProvider {
    override fun module(): Module = module {
        scope<ChannelManagementActivity> {
            // The Boolean is destructured from the parameters passed at request time, so whoever
            // asks the activity's scope for this view model must supply it.
            viewModel { (listOfSelectedLineUps: Boolean) ->
                ChannelManagementViewModel(listOfSelectedLineUps, get(), get())
            }
        }
        scope<ChannelLoadingFragment> {
            // Takes no runtime parameter: all four dependencies come from the graph, and the flag
            // is looked up by its qualifier rather than by type.
            viewModel {
                // Uses the same line-up ordering binding as ChannelManagementViewModel2, so both
                // screens apply one order.
                LoadingChannelManagementViewModel(
                    getSubscribePlayableAndNonPlayableLineUpUseCase = get(),
                    getAndUpdateLiveChannelsOrderUseCase = get(),
                    getHiddenLiveChannelsUseCase = get(),
                    isLineUpOrderingEnabled = get(lineUpOrderingEnabledQualifier)
                )
            }
        }
        scope<ChannelManagementFragment> {
            viewModel {
                // Favourites are given as a lambda, so SessionFacade is read each time the view
                // model calls it, not once when the factory runs.
                ChannelManagementViewModel2(
                    // first parameter passed when the view model is requested
                    visibleChannels = it.component1(),
                    tagFavouriteLiveChannelUseCase = get(),
                    unTagFavouriteLiveChannelUseCase = get(),
                    tagHiddenLiveChannelUseCase = get(),
                    setLineUpPreferenceUseCase = get(),
                    updateLiveChannelsOrderUseCase = get(),
                    isFavoriteChannelsEnabled = { app.SessionFacade.isFavouriteChannelEnabled() },
                    isLineUpOrderingEnabled = get(lineUpOrderingEnabledQualifier)
                )
            }
        }
        scope<HiddenChannelsFragment> {
            viewModel {
                HiddenChannelManagementViewModel(
                    hiddenChannels = it.component1(),
                    unTagHiddenLiveChannelUseCase = get()
                )
            }
        }
    }
}
