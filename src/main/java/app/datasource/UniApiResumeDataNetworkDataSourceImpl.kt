package app.datasource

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
     * Anonymous sessions never reach the network. For any other session, the service's list is
     * returned as a List, and a failure is wrapped with the request's session.
     */
    override suspend fun getUserItemsResumeData(
        session: Session
    ): Either<GVPSessionError, List<ItemResumeData>> {
        // anonymous sessions get an empty list without calling the service
        if (session.isAnonymous) {
            return Either.right(emptyList<ItemResumeData>())
        }
        // The session must be set before fetch(), because the error branch reads it back from the
        // request.
        val request = getKoin().get<UserItemsResumeDataRequest>()
            .apply { setSession(session) }
        return request
            .fetch()
            .let { result ->
                when (result) {
                    is Either.Right -> {
                        val response = result.value
                        // toList() gives the declared List return type from the response's list.
                        Either.right(
                            response.content.list.toList()
                        )
                    }

                    is Either.Left -> {
                        val error = result.value
                        // The error carries request.getSession(), the session the request was
                        // configured with.
                        Either.left(GVPSessionError(error, request.getSession()))
                    }
                }
            }
    }

    /**
     * Unlike getUserItemsResumeData, there is no anonymous check here, so the request is always
     * sent.
     */
    override suspend fun getMovieResumeData(
        session: Session,
        itemId: Long
    ): Either<GVPSessionError, ResumeItem> {
        val request = getKoin().get<MovieResumeDataRequest>()
            .apply {
                setSession(session)
                setMovieId(itemId)
            }
        return request
            .fetch()
            .let { result ->
                when (result) {
                    is Either.Right -> {
                        val response = result.value
                        Either.right(response.content)
                    }

                    is Either.Left -> {
                        val error = result.value
                        Either.left(GVPSessionError(error, request.getSession()))
                    }
                }
            }
    }

    override suspend fun setItemResumeData(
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
                // Arguments follow setItemResume's order: id, type, time, audio, subtitle.
                setItemResume(itemId, itemType, resumeTime, audioCode, subtitleCode)
            }
        return request
            .fetch()
            .let { result ->
                when (result) {
                    is Either.Right -> {
                        val response = result.value
                        // The response content is passed through as the Boolean result.
                        Either.right(response.content)
                    }

                    is Either.Left -> {
                        val error = result.value
                        Either.left(GVPSessionError(error, request.getSession()))
                    }
                }
            }
    }

    override suspend fun setMovieResumeData(
        session: Session,
        itemId: Long,
        resumeTime: Int,
        audioCode: String,
        subtitleCode: Int
    ): Either<GVPSessionError, Boolean> {
        val request = getKoin().get<SetMovieResumeDataRequest>()
            .apply {
                setSession(session)
                // setMovieResume takes the id as a String and the subtitle code before the audio
                // code, the reverse of this method's parameter order.
                setMovieResume(itemId.toString(), resumeTime, subtitleCode, audioCode)
            }
        return request
            .fetch()
            .let { result ->
                when (result) {
                    is Either.Right -> {
                        val response = result.value
                        Either.right(response.content)
                    }

                    is Either.Left -> {
                        val error = result.value
                        Either.left(GVPSessionError(error, request.getSession()))
                    }
                }
            }
    }
}
