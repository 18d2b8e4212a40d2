/*
 * Fetches and updates a session's interests, turning each request's Result into an Either. Every
 * method resolves its request from Koin and sets the session and any extra parameters in apply
 * before getData runs. It then maps Success to a Right holding the response content and Failure to
 * a Left holding its error.
 */
package app.datasource

import app.error.ApiException
import app.interests.GetInstanceInterests
import app.interests.GetUserInterests
import app.interests.ManageUserInterests
import app.res.Session
import app.tuple.Result
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Interest
import com.melvero.mca.gvpclient.model.common.BaseResponse
import org.koin.core.KoinComponent
import org.koin.core.get

class UniApiInterestNetworkDataSourceImpl : InterestNetworkDataSource, KoinComponent {
    override suspend fun getUserInterests(gvpSession: Session): Either<ApiException, List<Interest>> {
        val gvpInterestRequest = get<GetUserInterests>()
            .apply {
                setSession(gvpSession = gvpSession)
            }
        // A Right is unwrapped to the response's content. A failure is returned as a Left with its
        // error.
        return when (val gvpResponse: Result<ApiException, BaseResponse<List<Interest>>> =
            gvpInterestRequest.getData()) {
            is Result.Success -> Either.right(
                gvpResponse.value.content
            )
            is Result.Failure -> Either.left(gvpResponse.error)
        }
    }

    override suspend fun getInstanceInterests(gvpSession: Session): Either<ApiException, List<Interest>> {
        val gvpInterestRequest = get<GetInstanceInterests>()
            .apply {
                setSession(gvpSession = gvpSession)
                // addInstanceId takes no argument, unlike addInterestIds, and runs after the
                // session is set.
                addInstanceId()
            }
        // This uses the same mapping as getUserInterests: the Right carries the content list and
        // the Left carries the request's error.
        return when (val gvpResponse: Result<ApiException, BaseResponse<List<Interest>>> =
            gvpInterestRequest.getData()) {
            is Result.Success -> Either.right(
                gvpResponse.value.content
            )
            is Result.Failure -> Either.left(gvpResponse.error)
        }
    }

    /**
     * A Right only means the call succeeded; its Boolean is the response content and can be false.
     */
    override suspend fun manageUserInterests(
        ids: IntArray,
        gvpSession: Session
    ): Either<ApiException, Boolean> {
        val gvpInterestRequest = get<ManageUserInterests>()
            .apply {
                setSession(gvpSession = gvpSession)
                // No filtering happens here, so duplicate ids or an empty array are handed to the
                // request as they are.
                addInterestIds(ids = ids)
            }
        // The Right holds the Boolean content of the response. Failures come back as a Left with
        // their error.
        return when (val gvpResponse: Result<ApiException, BaseResponse<Boolean>> =
            gvpInterestRequest.getData()) {
            is Result.Success -> Either.right(
                gvpResponse.value.content
            )
            is Result.Failure -> Either.left(gvpResponse.error)
        }

    }


}
