/*
 * Loads resume data for a playable item from the resume repository, logs it and returns the
 * repository's Result unchanged, error or item.
 */
package player.usecases

import app.log2.PayTvLogger
import app.resume.ResumeRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import org.koin.core.KoinComponent

class GetResumeDataUseCaseImpl(private val resumeDataRepository: ResumeRepository) : ResumeItemLoader, KoinComponent {
    override suspend operator fun invoke(
        playableItem: PlayableItem,
    ): Result<GVPSessionError, ResumeItem> {
        val result =
            with(playableItem) {
                // Non-recordings go through fetchResumeItem and recordings through getResumeItem;
                // both calls are keyed by the item id.
                if (!isRecording()) {
                    resumeDataRepository.fetchResumeItem(id)
                } else {
                    resumeDataRepository.getResumeItem(id)
                }
            }
        val logger = PayTvLogger.instance
        logger.debug { "PLAYER: getResumeData() - Resume Item: $result" }
        return result
    }
}
