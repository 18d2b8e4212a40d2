package app.livechannel

import com.melvero.mca.gvpclient.model.app.LiveChannel

/**
 * Use Case to get a live channel by its Id.
 */
interface GetLiveChannelByIdUseCase {
    /**
     * withProgramsNowAndUpcoming defaults to false, and the result may be null.
     */
    suspend fun getLiveChannelById(channelId: Long, withProgramsNowAndUpcoming: Boolean = false): LiveChannel?
}
