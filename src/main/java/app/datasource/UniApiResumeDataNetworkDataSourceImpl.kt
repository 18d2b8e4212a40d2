/*
 * Reads and writes a user's playback resume positions through four request types resolved from
 * Koin. Each method gets a request from Koin, sets the session and item parameters on it, runs it,
 * and converts its Result. The Success content becomes Either.right, and the Failure value is
 * paired with the caller's session in a GVPSessionError as Either.left. No state is kept between
 * calls, and each request is configured before it runs.
 */
package app.datasource

import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.GVPSessionError
import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.interfaces.ResumeItem
import com.melvero.mca.gvpclient.model.type.ItemType
import org.koin.core.KoinComponent
import playback.requests.MovieResumeDataRequest
import playback.requests.SetItemResumeDataRequest
import playback.requests.SetMovieResumeDataRequest
import playback.requests.UserItemsResumeDataRequest
import app.res.Session

/**
 * Implementation of [ResumeDataService] dedicated to manage access to UniApi's resume data endpoints.
 */
class UniApiResumeDataNetworkDataSourceImpl : ResumeDataService, KoinComponent {

    /**
     * Only requestFirstPage is called, so entries beyond the first page are not returned. The
     * page's list is copied with toList.
     */
    override suspend fun getAllResumeData(
        session: Session
    ): Either<GVPSessionError, List<ItemResumeData>> {
        // anonymous sessions get an empty list without calling the service
        if (session.isAnonymous) {
            // Callers get the same right value for an anonymous session as for a signed-in user
            // with no saved positions.
            return Either.right(emptyList<ItemResumeData>())
        }
        // The session must be set before the request runs, because the error branch reads it back from the
        // request.
        val request = getKoin().get<UserItemsResumeDataRequest>()
            .apply { setSession(session) }
        return request
            .requestFirstPage()
            .let { result ->
                when (result) {
                    is Result.Success -> {
                        val response = result.value
                        Either.right(
                            response.content.list.toList()
                        )
                    }

                    is Result.Failure -> {
                        val error = result.value
                        // The error carries the session the request was
                        // configured with.
                        Either.left(GVPSessionError(error, session))
                    }
                }
            }
    }

    override suspend fun getResumeItem(
        session: Session,
        itemId: Long
    ): Either<GVPSessionError, ResumeItem> {
        // Unlike getAllResumeData, no anonymity check is made here, so the request is sent for any
        // session.
        val request = getKoin().get<MovieResumeDataRequest>()
            .apply {
                setSession(session)
                setMovieId(itemId)
            }
        return request
            .getData()
            .let { result ->
                when (result) {
                    is Result.Success -> {
                        val response = result.value
                        // The response content, typed as ResumeItem, is returned unchanged.
                        Either.right(response.content)
                    }

                    is Result.Failure -> {
                        val error = result.value
                        Either.left(GVPSessionError(error, session))
                    }
                }
            }
    }

    /**
     * Sends the item type along with audio and subtitle codes as strings. The right value is the
     * Boolean content of the response.
     */
    override suspend fun saveResumeData(
        session: Session,
        itemId: Long,
        itemType: ItemType,
        resumeTime: Int,
        audioCode: String,
        subtitleCode: String
    ): Either<GVPSessionError, Boolean> {
        val request = getKoin().get<SetItemResumeDataRequest>()
            .apply {
                setSession(session)
                // The argument order here is id, type, time, audio, subtitle.
                setItemResume(itemId, itemType, resumeTime, audioCode, subtitleCode)
            }
        return request
            .getData()
            .let { result ->
                when (result) {
                    is Result.Success -> {
                        val response = result.value
                        Either.right(response.content)
                    }

                    is Result.Failure -> {
                        val error = result.value
                        Either.left(GVPSessionError(error, session))
                    }
                }
            }
    }

    override suspend fun saveResumePosition(
        session: Session,
        itemId: Long,
        resumeTime: Int,
        audioCode: String,
        subtitleCode: Int
    ): Either<GVPSessionError, Boolean> {
        // This path uses the movie-specific request, which takes a subtitle code as a number
        // rather than an item type.
        val request = getKoin().get<SetMovieResumeDataRequest>()
            .apply {
                setSession(session)
                // The id becomes a String, the subtitle code is widened to Long, and subtitle
                // comes before audio. For example, itemId 42 and subtitleCode 3 give
                // setMovieResume("42", resumeTime, 3L, audioCode).
                setMovieResume(itemId.toString(), resumeTime, subtitleCode.toLong(), audioCode)
            }
        return request
            .getData()
            .let { result ->
                when (result) {
                    is Result.Success -> {
                        val response = result.value
                        Either.right(response.content)
                    }

                    is Result.Failure -> {
                        val error = result.value
                        // The same failure mapping as in the other three methods pairs the error
                        // with the session parameter.
                        Either.left(GVPSessionError(error, session))
                    }
                }
            }
    }
}
