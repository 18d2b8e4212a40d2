/*
 * Declares the interest operations, each a suspend call that returns either an ApiException or its
 * result.
 */
package app.repository.interest

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.Interest

interface InterestRepository {
    suspend fun manageUserInterests(ids: IntArray): Either<ApiException, Boolean>

    suspend fun getUserInterests(): Either<ApiException, List<Interest>>

    suspend fun getInstanceInterests(): Either<ApiException, List<Interest>>
}
