/*
 * The outcome of a user lookup: Empty, Found with a user, or Error whose exception may be null.
 */
package app.user

import app.error.ApiException
import com.melvero.mca.gvpclient.model.User

sealed class UserResult {
    object Empty : UserResult()
    class Found(val user: User) : UserResult()
    class Error(val exception: ApiException?) : UserResult()
}
