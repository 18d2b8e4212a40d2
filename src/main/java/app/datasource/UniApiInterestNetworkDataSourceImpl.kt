package app.datasource

import app.error.ApiException
import app.interests.GetInstanceInterests
import app.interests.GetUserInterests
import app.interests.ManageUserInterests
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Each call obtains its request through Koin and configures it with the caller's session before
 * fetching.
 */
class UniApiInterestNetworkDataSourceImpl : InterestNetworkDataSource, KoinComponent {
    override suspend fun getUserInterests(gvpSession: Session): Either<ApiException, List<Interest>> {
        val gvpInterestRequest = get<GetUserInterests>()
            .apply {
                setSession(session = gvpSession)
            }
        // A Right is unwrapped to the response's content. A Left holds no success value, so it is
        // returned as is without rewrapping.
        return when (val gvpResponse: Either<ApiException, BaseResponse<List<Interest>>> =
            gvpInterestRequest.fetchResponse()) {
            is Either.Right -> Either.Right(
                gvpResponse.b.content
            )
            is Either.Left -> gvpResponse
        }
    }

    override suspend fun getInstanceInterests(gvpSession: Session): Either<ApiException, List<Interest>> {
        val gvpInterestRequest = get<GetInstanceInterests>()
            .apply {
                setSession(session = gvpSession)
                // Unlike the user variant, this request also gets an instance id after the session
                // is set.
                addInstanceId()
            }
        return when (val gvpResponse: Either<ApiException, BaseResponse<List<Interest>>> =
            gvpInterestRequest.fetchResponse()) {
            is Either.Right -> Either.Right(
                gvpResponse.b.content
            )
            is Either.Left -> gvpResponse
        }
    }

    override suspend fun manageUserInterests(
        ids: IntArray,
        gvpSession: Session
    ): Either<ApiException, Boolean> {
        val gvpInterestRequest = get<ManageUserInterests>()
            .apply {
                setSession(session = gvpSession)
                // The ids are passed through unchanged. Nothing here filters duplicates or rejects
                // an empty array.
                addInterestIds(interestIds = ids)
            }
        // The Right holds the Boolean content of the response. Failures propagate as the same
        // Left.
        return when (val gvpResponse: Either<ApiException, BaseResponse<Boolean>> =
            gvpInterestRequest.fetchResponse()) {
            is Either.Right -> Either.Right(
                gvpResponse.b.content
            )
            is Either.Left -> gvpResponse
        }

    }


}
