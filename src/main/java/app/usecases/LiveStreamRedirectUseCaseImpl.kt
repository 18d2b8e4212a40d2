/*
 * Logs the stream id and asks the live stream repository to update that stream's redirected URL.
 * Only the id is passed on, not the stream object.
 */
package app.usecases

import app.log2.PayTvLogger
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.app.LiveStream
import livestream.repository.LiveStreamRepository

/**
 * Use Case for update the Redirected Url for the given livestream.
 */
class LiveStreamRedirectUseCaseImpl(
        private val liveStreamRepository: LiveStreamRepository
) : BaseUseCase(), LiveStreamRedirectUseCase {

    override suspend fun updateRedirectedUrl(stream: LiveStream) {
        PayTvLogger.d { "LiveStreamRedirectUSeCase: update ${stream.id}" }
        liveStreamRepository.updateRedirectedUrl(stream.id)
    }
}
