/*
 * Passes each invocation straight to the live stream repository's refresh, adding no logging or
 * error handling.
 */
package app.usecases

import com.melvero.mca.go.common.usecases.BaseUseCase
import livestream.repository.LiveStreamRepository

class RefreshLiveStreamsUseCaseImpl(
        private val liveStreamRepository: LiveStreamRepository
) : BaseUseCase(), RefreshLiveStreamsUseCase {

    override suspend operator fun invoke() {
        liveStreamRepository.refreshLiveStreams()
    }
}
