/*
 * Contract for refreshing the redirected URLs of a batch of live channels.
 */
package app.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.CoroutineScope

interface LiveChannelsRedirectUseCase {
    fun updateRedirectedUrls(liveChannels: List<LiveChannel>, scope: CoroutineScope)
}
