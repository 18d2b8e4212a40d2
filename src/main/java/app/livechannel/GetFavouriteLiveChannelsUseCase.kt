package app.livechannel

import com.melvero.mca.gvpclient.model.app.LiveChannel
import org.koin.core.KoinComponent

/**
 * Use Case to get the favourite live channels.
 */
interface GetFavouriteLiveChannelsUseCase : KoinComponent {
    /**
     * Operator form lets callers invoke the use case like a function.
     */
    suspend operator fun invoke(): List<LiveChannel>
}
