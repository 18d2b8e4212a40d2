package app.livechannel

import lz.c_2

interface UpdateLiveChannelsOrderUseCase: c_2 {
    /**
     * Stores the given list as the personal channel order.
     */
    suspend fun updateOrder(order: List<String>)
}
