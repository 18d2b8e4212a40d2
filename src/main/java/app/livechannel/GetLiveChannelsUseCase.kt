/*
 * Declares a suspend use case that returns a list of LiveChannel objects.
 */
package app.livechannel

import com.melvero.mca.gvpclient.model.app.LiveChannel
import org.koin.core.KoinComponent

interface GetLiveChannelsUseCase: KoinComponent {
    suspend operator fun invoke(): List<LiveChannel>
}
