/*
 * Login result with a nullable user and an optional profile selector, defaulting to null.
 */
package login.oidc.viewmodel

import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.ProfileSelector

class ProfileSelectedEvent(
    val user: User?,
    val profileSelector: ProfileSelector? = null,
) : LoginResult()
