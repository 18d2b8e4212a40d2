/*
 * The outcome of a user-rights request: Success with a rights list, or Failure with a non-null
 * exception.
 */
package app.user

import app.error.ApiException
import com.melvero.mca.gvpclient.model.UserRight

sealed class UserRightsResult {
    class Success(val userRights: List<UserRight>) : UserRightsResult()
    class Failure(val exception: ApiException) : UserRightsResult()
}
