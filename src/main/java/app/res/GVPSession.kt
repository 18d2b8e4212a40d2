package app.res

import com.melvero.mca.gvpclient.model.AccessToken

/**
 * The information about a user session
 *
 * @property accessToken      The `AccessToken` used to log in the client as a user
 * @property bffAccessToken   The BFF access token
 * @property bffRefreshToken  The BFF refresh token
 * @property notificationToken  The notification device token
 */
data class GVPSession(
    var accessToken: AccessToken = AccessToken(),
    var bffAccessToken: String? = null,
    var bffRefreshToken: String? = null,
    var notificationToken: String = ""
) {
    /**
     * Indicates whether the current session corresponds to an anonymous user
     */
    val isAnonymous: Boolean
        get() = accessToken.token?.startsWith("AN_") ?: false

    /**
     * Declared empty so that extension functions can be attached to GVPSession.Companion and
     * called on the class name.
     */
    companion object
}
