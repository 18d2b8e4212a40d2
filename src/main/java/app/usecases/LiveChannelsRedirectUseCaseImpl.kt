/*
 * Logs the ids of the requested channels, then hands the whole list and the caller's coroutine
 * scope to the live stream repository, which does the redirect updates.
 */
package app.usecases

import app.log2.PayTvLogger
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveChannel
import kotlinx.coroutines.CoroutineScope
import livestream.repository.LiveStreamRepository

/**
 * Use Case for update the Redirected Url for the given live channels.
 */
class LiveChannelsRedirectUseCaseImpl(
        private val liveStreamRepository: LiveStreamRepository
) : BaseUseCase(), LiveChannelsRedirectUseCase {

    /**
     * Returns as soon as the repository call returns, and passes the scope on unchanged.
     */
    override fun updateRedirectedUrls(liveChannels: List<LiveChannel>, scope: CoroutineScope) {
        PayTvLogger.d { "LiveChannelsRedirectUseCase (size = ${liveChannels.size}): update ${liveChannels.map { it.id }}" }
        liveStreamRepository.updateRedirectedUrls(liveChannels, scope)
    }
}
