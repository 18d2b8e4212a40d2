/*
 * Declares suspend operations that read instance-wide and user interests and update a user's
 * interests by id. Each returns an Either with ApiException on the left.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Interest

interface InterestNetworkDataSource {

    suspend fun getInstanceInterests(gvpSession: Session): Either<ApiException, List<Interest>>
    suspend fun getUserInterests(gvpSession: Session): Either<ApiException, List<Interest>>
    suspend fun manageUserInterests(ids: IntArray, gvpSession: Session): Either<ApiException, Boolean>
}
