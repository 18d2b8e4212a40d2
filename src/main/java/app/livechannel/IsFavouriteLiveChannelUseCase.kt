package app.livechannel

import org.koin.core.KoinComponent

/**
 * Use Case to check if a live channel is favourite by its Id.
 */
interface IsFavouriteLiveChannelUseCase : KoinComponent {
    /**
     * Operator form; returns true when the given id is a favourite.
     */
    suspend operator fun invoke(liveChannelId: Long): Boolean
}
