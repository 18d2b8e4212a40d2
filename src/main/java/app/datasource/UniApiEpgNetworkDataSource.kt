/*
 * Fetches restart-TV URLs, personal live channel lists and the subscription ID through request
 * objects resolved from Koin. Each method configures its request with parameters and the session,
 * executes it, and unwraps the content of a Right response. Errors stay on the Left as
 * ApiException.
 */
package app.datasource

import app.error.ApiException
import app.log2.PayTvLogger as log
import app.request.PersonalLiveChannelsRequest
import app.request.RestartTvUrlRequest
import app.request.SubscriptionIdRequest
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.RestartTVUrl
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PersonalLiveChannelContents
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.uniapi.toPersonalLiveChannelContents
import org.koin.core.KoinComponent
import org.koin.core.get

class UniApiEpgNetworkDataSource : RestartTvSource, KoinComponent {
    override suspend fun getRestartTvUrl(
        session: Session,
        liveChannelId: Long,
        startTime: Long,
        endTime: Long,
        streamType: StreamType,
        qualityType: QualityType
    ): Either<ApiException, RestartTVUrl> {
        log.d("getRestartTvUrl() with streamingQuality: $qualityType")
        // The request is resolved from Koin on each call and gets its parameters and session
        // before execute() runs.
        val restartTvUrlRequest: RestartTvUrlRequest = get()
        restartTvUrlRequest.setRequestParams(liveChannelId, startTime, endTime, streamType, qualityType)
        restartTvUrlRequest.setSession(session)
        val response = restartTvUrlRequest.execute()
        // A Left already has the matching error type and is returned unchanged; only a Right is
        // rewrapped around its content.
        return when(response) {
            is Either.Right -> Either.right(response.b.content)
            is Either.Left -> response
        }
    }

    override suspend fun getPersonalLiveChannels(
        gvpSession: Session,
        user: User?
    ): Either<ApiException, PersonalLiveChannelContents> {
        log.d("getPersonalLiveChannels()")
        val personalLiveChannelsRequest: PersonalLiveChannelsRequest = get()
        // A null user is passed on to the request unchanged.
        personalLiveChannelsRequest.setUser(user)
        personalLiveChannelsRequest.setSession(gvpSession)
        val response = personalLiveChannelsRequest.execute()
        return when(response) {
            is Either.Right -> Either.right(response.b.content.toPersonalLiveChannelContents())
            is Either.Left -> response
        }
    }

    override suspend fun getSubscriptionId(gvpSession: Session): Either<ApiException, Long> {
        log.d("getSubscriptionId()")
        val subscriptionIdRequest: SubscriptionIdRequest = get()
        subscriptionIdRequest.setSession(gvpSession)
        val response = subscriptionIdRequest.execute()
        return when(response) {
            is Either.Right -> {
                log.d("Raw Response with Subscription ID: ${response.b}")
                // The content may be null even when the call succeeds; in that case the method
                // returns a Left with a DATA_ERROR exception instead.
                response.b.content?.let {
                    return Either.right(it)
                }
                return Either.left(ApiException("DATA_ERROR"))
            }
            is Either.Left -> {
                // The error is logged, then returned as the Left value.
                log.d("Subscription ID Response Error: ${response.a}")
                return Either.left(response.a)
            }
        }
    }
}
