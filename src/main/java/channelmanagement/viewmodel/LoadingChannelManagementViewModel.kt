/*
 * Loads the channel line-up for a channel management screen, splits it into visible and hidden
 * lists, and publishes them through LiveData. Construction sets LoadingState and starts
 * loadChannels. loadChannels runs its use cases in order inside one coroutine: first the hidden
 * live channels, then the full line-up, then the channel order, which is fetched only when the
 * ordering flag returns true. Any failure emits ErrorState2 and stops the load; otherwise
 * PopulateChannels is emitted once.
 */
package channelmanagement.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCase
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.tuple.Result
import channel.lineup.LineUpUseCase
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.orderLineUp
import viewmodel.BaseViewModel

class LoadingChannelManagementViewModel(
    private val getSubscribePlayableAndNonPlayableLineUpUseCase: LineUpUseCase,
    private val getHiddenLiveChannelsUseCase: GetHiddenLiveChannelsUseCase,
    private val getAndUpdateLiveChannelsOrderUseCase: GetAndUpdateLiveChannelsOrderUseCase,
    private val isLineUpOrderingEnabled: () -> Boolean
) : BaseViewModel() {
    private val mutableState: MutableLiveData<ChannelState> = MutableLiveData()
    val state: LiveData<ChannelState> = mutableState

    init {
        // LoadingState is set here before the first load; a later call to loadChannels does not
        // set it again, so a retry starts from whatever state was last emitted.
        mutableState.value = ChannelState.LoadingState
        loadChannels()
    }

    /**
     * Loads the visible and hidden channels
     */
    fun loadChannels() {
        launch {
            /*Get hidden channels*/
            val hiddenLiveChannels = when (val result = getHiddenLiveChannelsUseCase.invoke()) {
                /*Otherwise, use the successful result.*/
                is Result.Success -> result.value
                /*If we fail, finish.*/
                is Result.Failure -> {
                    // return@launch leaves only this coroutine, so the line-up request is never
                    // made after the hidden channels fail to load.
                    mutableState.value = ChannelState.ErrorState2
                    return@launch
                }
            }
            hiddenLiveChannels.log()


            /*Get line up channels*/
            when (val result = getSubscribePlayableAndNonPlayableLineUpUseCase()) {
                is Result.Success -> result.value
                is Result.Failure -> {
                    mutableState.value = ChannelState.ErrorState2
                    return@launch
                }
            }.apply {
                /*Load visible and hidden channels*/
                val visibleChannels = filter { !it.hidden }.toList()
                val hiddenChannels = filter { it.hidden }.toList()
                // The hidden items are ordered by the pid sequence of hiddenLiveChannels; where
                // items missing from that sequence end up depends on orderLineUp.
                val hiddenChannelsOrdered = hiddenChannels.orderLineUp(hiddenLiveChannels.map { it.pid })
                hiddenChannelsOrdered.log()

                // The flag is read on every load, so a change made between loads takes effect on
                // the next call.
                if (!isLineUpOrderingEnabled()) {
                    mutableState.value = visibleChannels.let {
                        ChannelState.PopulateChannels(
                            visibleChannels = it,
                            hiddenChannels = hiddenChannelsOrdered
                        )
                    }
                } else {
                    /*Get the live channels order.*/
                    when (val channelsOrder = getAndUpdateLiveChannelsOrderUseCase()) {
                        is Result.Success -> {
                            // Only the visible channels are reordered by the fetched order; the
                            // hidden ones keep the order computed above.
                            mutableState.value = visibleChannels.orderLineUp(channelsOrder.value).let {
                                ChannelState.PopulateChannels(
                                    visibleChannels = it,
                                    hiddenChannels = hiddenChannelsOrdered
                                )
                            }
                        }
                        /*If we fail, finish.*/
                        is Result.Failure -> {
                            // Here the already split lists are discarded and no PopulateChannels
                            // is emitted, even though both earlier calls succeeded.
                            mutableState.value = ChannelState.ErrorState2
                        }
                    }
                }
            }
        }
    }

    /**
     * It represents all the states that the loading activity can be.
     */
    sealed class ChannelState {
        /**
         * The activity is loading the channels.
         */
        object LoadingState : ChannelState()

        /**
         * This is the result of sucessfuly loading the channels.
         */
        data class PopulateChannels(
            val visibleChannels: List<LineUpItem>,
            val hiddenChannels: List<LineUpItem>
        ) : ChannelState()

        /**
         * This couldn't load the channels.
         */
        object ErrorState2 : ChannelState()
    }
}
