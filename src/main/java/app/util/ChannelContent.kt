package app.util

import app.livechannel.GetLiveChannelByIdUseCase
import app.res.ResultCallback
import app.res.ResultListener
import app.user.UserRepository
import cache.local.LiveChannelRepository
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.app.computeChannelMode
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The channel lookups and the channel rights that the live detail (app/detail2/LiveDetailFragment) asks of
 * ContentRepository.getChannelRepository() and ServiceLocator.getChannelRightsService(), with the results
 * handed to callbacks.
 */
class ChannelContent(
    private val channels: LiveChannelRepository,
    private val channelById: GetLiveChannelByIdUseCase,
    private val users: UserRepository,
) {

    /** The channel from the user's stored channels (with its programmes now and next when asked); null when absent. */
    fun loadChannelWithRefresh(channelId: Long, withProgramsNowAndUpcoming: Boolean, listener: ResultListener<LiveChannel?>, scope: CoroutineScope) =
        launchToCallbackOnMain({ channels.getChannelWithPrograms(channelId, withProgramsNowAndUpcoming) }, listener, scope)

    /** The channel with its programmes now and next, to [ResultCallback.onSuccess] (null when there is none). */
    fun loadChannelById(channelId: Long, callback: ResultCallback<LiveChannel?>, scope: CoroutineScope) =
        launchToCallbackOnMain({ channelById.getLiveChannelById(channelId, true) }, object : ResultListener<LiveChannel?> {
            override fun onResult(result: LiveChannel?) = callback.onSuccess(result)
        }, scope)

    /** The user's subscriptions (from the user's rights), which a channel's mode is computed against. */
    fun loadChannelMode(listener: ResultListener<List<Subscription>>, scope: CoroutineScope) =
        launchToCallbackOnMain({ users.getUserRightsOrEmpty().toSubscriptions() }, listener, scope)

    /** Computes the channels' modes against the user's rights; a stored channel (without its subscriptions) keeps the mode the EPG sync gave it. */
    fun requestRights(channels: List<LiveChannel>, scope: CoroutineScope) {
        scope.launch {
            val subscriptions = users.getUserRightsOrEmpty().toSubscriptions()
            channels.filter { it.subscriptions.isNotEmpty() }.forEach { it.computeChannelMode(subscriptions) }
        }
    }
}
