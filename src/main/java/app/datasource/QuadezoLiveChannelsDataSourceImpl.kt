/*
 * Loads live channel lists by taking a request or pager object from Koin on each call, configuring
 * it where needed, and then fetching one page or data set. Each method maps the payload of a
 * Result.Success to LiveChannel objects with toLiveChannel. A Result.Failure is returned as is, so
 * callers get the original ApiException. The order of calls matters for two methods: the
 * subscription id or the pids must be set on the object before it requests data.
 */
package app.datasource

import app.catalog.SubscriptionChannelsPager
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.quadezo.toLiveChannel
import quadezo.request.QuadezoLiveChannelsCatchUpRequest
import quadezo.request.QuadezoLiveChannelsPidsRequest
import quadezo.request.QuadezoLiveChannelsRequest
import org.koin.core.KoinComponent

/**
 * Data Source implementation for Live Channels API.
 *
 * @see [LiveChannelSource]
 * @see [KoinComponent]
 */
class QuadezoLiveChannelsDataSourceImpl() : LiveChannelSource, KoinComponent {

    /**
     * Only the first page is requested, so the list holds just the channels that page contains.
     */
    override suspend fun getLiveChannels(): Result<ApiException, List<LiveChannel>> {
        val requestLiveChannels: QuadezoLiveChannelsRequest = getKoin().get<QuadezoLiveChannelsRequest>()
        return when (val response = requestLiveChannels.requestFirstPage()) {
            is Result.Success -> Result.Success(response.value.content.list.toLiveChannel())
            is Result.Failure -> response
        }
    }

    /**
     * Retrieves all the live channels of a specific subscription.
     *
     * @param subId ID of the subscription to retrieve the channels.
     *
     * @return List of [LiveChannel].
     */
    override suspend fun getLiveChannelsBySubscription(subId: Long): Result<ApiException, List<LiveChannel>> {
        val subscriptionChannelsPager: SubscriptionChannelsPager = getKoin().get<SubscriptionChannelsPager>()
        // This is set before requestFirstPage so that the page is fetched for this subscription.
        subscriptionChannelsPager.setSubscriptionId(subId)
        return when (val response = subscriptionChannelsPager.requestFirstPage()) {
            is Result.Success -> Result.Success(response.value.content.list.toLiveChannel())
            is Result.Failure -> response
        }
    }

    /**
     * Get Live channels details by their [liveChannelPids].
     *
     * @param liveChannelPids List with Live Channels IDs.
     * @return List of [LiveChannel].
     */
    override suspend fun getLiveChannelsByPids(liveChannelPids: List<String>): Result<ApiException, List<LiveChannel>> {
        val requestLiveChannelsPids: QuadezoLiveChannelsPidsRequest = getKoin().get<QuadezoLiveChannelsPidsRequest>()
        // The pids are stored before getData runs. The content is mapped directly, not through the
        // list field the paged requests use.
        requestLiveChannelsPids.updatePids(liveChannelPids)
        return when(val response = requestLiveChannelsPids.getData()){
            is Result.Success -> Result.Success(response.value.content.toLiveChannel())
            is Result.Failure -> response
        }
    }

    /**
     * This uses the catch-up request but, like getLiveChannels, returns only the channels on its
     * first page.
     */
    override suspend fun getAllLiveChannels(): Result<ApiException, List<LiveChannel>> {
        val requestLiveChannelsCatchUp: QuadezoLiveChannelsCatchUpRequest = getKoin().get<QuadezoLiveChannelsCatchUpRequest>()
        return when(val response = requestLiveChannelsCatchUp.requestFirstPage()) {
            is Result.Success -> Result.Success(response.value.content.list.toLiveChannel())
            is Result.Failure -> response
        }
    }
}
