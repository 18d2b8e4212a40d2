/*
 * Declares a suspend call that applies a list of string keys as the channel order.
 */
package app.livechannel

import org.koin.core.KoinComponent

interface UpdateLiveChannelsOrderUseCase: KoinComponent {
    suspend fun updateOrder(order: List<String>)
}
