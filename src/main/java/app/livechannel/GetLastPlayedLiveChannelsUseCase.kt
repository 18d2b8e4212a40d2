package app.livechannel

import com.melvero.mca.gvpclient.model.app.LiveChannel
import org.koin.core.KoinComponent

interface GetLastPlayedLiveChannelsUseCase : KoinComponent {

    /**
     * Invoke this function to get the last played live channels.
     */
    suspend operator fun invoke(): List<LiveChannel>
}
