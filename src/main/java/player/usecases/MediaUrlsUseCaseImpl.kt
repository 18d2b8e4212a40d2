/*
 * Fetches media URLs for a content item from the playback repository, converts any error into this
 * package's Failure type and logs the mapped result.
 */
package player.usecases

import app.log2.PayTvLogger
import app.tuple.Result
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.MediaUrl
import playback2.PlaybackRepository

internal class MediaUrlsUseCaseImpl(private val repository: PlaybackRepository) : MediaUrlFetcher {

    override suspend fun fetchMediaUrls(mediaIds: List<Long>, contentId: Long): Result<Failure, List<MediaUrl>> {

        val result = repository.getMediaUrlsStbRequest(mediaIds, contentId)

        val mappedResult: Result<Failure, List<MediaUrl>> = when (result) {

            is Result.Success -> {
                Result.Success(result.value)
            }

            is Result.Failure -> {
                val failure = result.value

                // Session errors are wrapped as a plain failure; any other error is tagged with
                // the request name GetMediaUrlsStb.
                if (failure is GVPSessionError) {
                    Result.Failure(Failure.SimpleFailure(failure))
                } else {
                    Result.Failure(Failure.NamedRequestFailure(failure, "GetMediaUrlsStb"))
                }
            }
        }

        // Logs both success and failure outcomes.
        PayTvLogger.i{ mappedResult.toString() }
        return mappedResult
    }
}
