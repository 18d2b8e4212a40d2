/*
 * Saves a playable item's resume point together with its selected audio and subtitle tracks, then
 * logs and returns the repository's result. The `with` block lets the track getters be called on
 * the given TrackSelector. The repository call depends on whether the item is a recording.
 */
package player.usecases

import app.log2.PayTvLogger
import app.player.state.TrackSelector
import app.resume.ResumeRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.ItemType

class UpdateResumeDataUseCaseImpl(private val resumeDataRepository: ResumeRepository) :
    UpdateResumeDataUseCase {
    override suspend operator fun invoke(
        playableItem: PlayableItem,
        playbackTracks: TrackSelector,
        resumeTime: Long,
    ): Result<GVPSessionError, Boolean> =
        with(playbackTracks) {
            val result =
                playableItem.let {
                    // Non-recordings use saveResumeTime with the subtitle from
                    // findSubtitleIdByCode. Recordings use saveResumeWithTracks tagged
                    // ItemType.REC, with getSelectedSubtitle instead.
                    if (!it.isRecording()) {
                        resumeDataRepository.saveResumeTime(
                            itemId = playableItem.id,
                            resumeTime = resumeTime.toInt(),
                            audioCode = getSelectedAudio(),
                            subtitleCode = findSubtitleIdByCode(),
                        )
                    } else {
                        resumeDataRepository.saveResumeWithTracks(
                            playableItem.id,
                            ItemType.REC,
                            resumeTime.toInt(),
                            getSelectedAudio(),
                            getSelectedSubtitle(),
                        )
                    }
                }
            val logger = PayTvLogger.instance
            logger.debug { "PLAYER: updateResumeData() - save result: $result" }
            result
        }
}
