/*
 * Logs the given order and passes it unchanged to EPGRepository.updatePersonalOrder, keeping no
 * state of its own.
 */
package app.livechannel

import app.log2.PayTvLogger
import epg2.EPGRepository
import org.koin.core.KoinComponent

class UpdateLiveChannelsOrderUseCaseImpl(
    private val epgRepository: EPGRepository,
): UpdateLiveChannelsOrderUseCase, KoinComponent {
    override suspend fun updateOrder(order: List<String>) {
        PayTvLogger.d("updateOrder: order=$order")
        epgRepository.updatePersonalOrder(order)
    }
}
